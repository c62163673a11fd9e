package reader.sdk.core.callback;

/**
 * Listener of the reader's status, handed to WebReaderManager.setWebReaderListener.
 */
public interface WebReaderListener {
}
