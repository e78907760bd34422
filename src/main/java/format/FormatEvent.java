package format;

/** A value produced in the background, handed to a value callback. */
public class FormatEvent {
}
