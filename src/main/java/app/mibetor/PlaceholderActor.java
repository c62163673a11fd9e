/*
 * BaseActor subclass that adds no members or behavior.
 */
package app.mibetor;

public class PlaceholderActor extends BaseActor {

}
