/*
 * Event object holding one cartoon name, fixed at construction.
 */
package event;

public class CartoonEvent {
    private final String cartoonName;

    public CartoonEvent(String cartoonName) {
        this.cartoonName = cartoonName;
    }
}
