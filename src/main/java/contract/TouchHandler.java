package contract;

/**
 * What a permission request chain (RefreshContract) hands its forward-to-settings callback.
 */
public class TouchHandler {
}
