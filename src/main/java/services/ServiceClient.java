package services;

/**
 * A client of one Play services API.
 */
public interface ServiceClient {
}
