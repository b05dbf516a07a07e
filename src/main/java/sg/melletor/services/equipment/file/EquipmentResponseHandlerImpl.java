package sg.melletor.services.equipment.file;

/**
 * Holds one active request id and at most one reply. Registering a new request discards the old
 * reply.
 */
public class EquipmentResponseHandlerImpl implements EquipmentResponseHandler {

	String _activeRequestId;
	EquipmentFileResponse _reply;

	@Override
	public boolean handleReply(EquipmentFileResponse message) {
		synchronized (this) {
			if (!isReply(message))
				return false; // not handled
			_reply = message;
			notifyAll(); // wake up the thread waiting for a reply
		}
		return true;
	}

	/**
	 * A reply is accepted only if a request is registered, the previous reply was fetched or
	 * cleared, and RequestId matches ignoring case.
	 */
	private boolean isReply(EquipmentFileResponse message) {
		if (_activeRequestId == null)
			return false; // no active request exists
		if (_reply != null)
			return false; // last reply was not fetched by process
		return message.getRequestId().equalsIgnoreCase(_activeRequestId);
	}

	/**
	 * Ignores its argument. The held reply is not cleared here and stays until the next
	 * registerActiveRequest().
	 */
	public synchronized EquipmentFileResponse getReplyFor(String request) {
		return _reply;
	}

	public synchronized void registerActiveRequest(String request) {
		_activeRequestId = request;
		_reply = null;
	}
}
