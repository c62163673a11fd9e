package contract;

/**
 * What a permission request chain (RefreshContract) hands its explain-reason callback.
 */
public class RefreshDelegate {
}
