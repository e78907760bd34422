package app.registry;

/** A value and the transformer that maps it to the requested result. */
public class DataRequest {
    public Transformer transformer;
    public Object value;
}
