package graphics;

/** Paint source for a drawn path (a colour or a gradient). */
public interface Brush {
}
