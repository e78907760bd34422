package modules;

/**
 * The application module handed to the component's providers.
 */
public class AppModule {
}
