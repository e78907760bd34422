/*
 * Produces a value from a DataRequest and a prior result.
 */
package app.registry;

public interface Transformer {

    Object transform(DataRequest request, Object result);
}
