/*
 * Combines a declaration container with annotation access and declares nothing itself.
 */
package app.reflect;

public interface KClassHolder extends DeclarationContainer, Annotated {
}
