package com.garlalio.android.expensoor.v1.model;

/**
 * Codes reported when model validation fails. The NOT_PRO codes limit income features in the
 * non-pro version.
 */
public enum ErrorCode {
    ERROR_NOT_PRO_ONLY_ONE_INCOME,              // non pro version is limited to just one income
    ERROR_NOT_PRO_NO_REPEATING_INCOME,          // non pro version can't have repeating income

    /**
     * Errors in a repeat schedule's start and end settings.
     */
    ERROR_REPEAT_START_DATE_HIGHER_THAN_END_DATE,
    ERROR_REPEAT_END_AFTER,
    ERROR_REPEAT_START_DATE_TOO_MUCH_IN_THE_PAST,
    ERROR_NOTAGS,                               // no tags were found for the model
    ERROR_TAG_INVALID,                          // tags validation for the model has failed
    ERROR_AMOUNT_INVALID,                       // the amount is not in valid numeric format
    ERROR_DATE_INVALID,                         // the date is invalid
    ERROR_UUID_INVALID,                         // problem parsing the uuid
    ERROR_DESCRIPTION_INVALID,                  // description field is not okay
    ERROR_TAGTOMODEL_INVALID,                   // the tag to model link is invalid
    ERROR_EXCHANGE_RATE_INVALID,                // exchange rate format is not valid
    ERROR_AMOUNT_ZERO,                          // amount is zero
    ERROR_ACCOUNT_INVALID,                      // the provided account was not valid
    ERROR_NAME_INVALID,
    ERROR_NOCURRENCY,                           // there's no such currency code set
    ERROR_CURRENCY_INVALID,                     // there's no such currency available in the system

    ERROR_INVALID_CURRENCY_NAME,                // the currency name is not valid
    ERROR_INVALID_CURRENCY_SYMBOL,              // the currency symbol is not valid
    ERROR_INVALID_CURRENCY_CODE,                // the currency code is not valid
    ERROR_INVALID_CURRENCY_RATE,                // the conversion rate is not valid

    /**
     * Date rules for repeats limited to working days or to weekend days.
     */
    ERROR_START_DATE_NOT_WORKING_DAY,           // the start date should be a working day
    ERROR_END_DATE_NOT_WORKING_DAY,
    ERROR_START_DATE_NOT_WEEKEND,               // the start date should be a weekend day
    ERROR_END_DATE_NOT_WEEKEND,
}
