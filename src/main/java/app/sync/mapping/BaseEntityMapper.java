/*
 * Declares an empty abstract subclass of RepeatRules for entity mappers.
 */
package app.sync.mapping;

import app.sync.base.RepeatRules;

public abstract class BaseEntityMapper extends RepeatRules
{
}
