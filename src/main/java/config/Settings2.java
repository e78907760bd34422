package config;

/** Settings of a pack state record; the record holds them as one object. */
public class Settings2 {
}
