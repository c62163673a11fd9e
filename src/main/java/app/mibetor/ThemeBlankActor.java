/*
 * Declares a BaseActor subtype that adds no fields or behaviour of its own.
 */
package app.mibetor;

public class ThemeBlankActor extends BaseActor {
}
