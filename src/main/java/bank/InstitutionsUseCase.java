package bank;

import usecases.UseCase;

/**
 * The bank search's request: a page of a country's institutions matching a text, with their count
 * (bank.sync.ChainMapper kind 1 on a bank.sync.RepeatsTable).
 */
public interface InstitutionsUseCase extends UseCase {
}
