/*
 * Stores the reply matching the active request and returns it to senders.
 */
package sg.melletor.services.equipment.file;

public interface EquipmentResponseHandler {

	boolean handleReply(EquipmentFileResponse message);

	EquipmentFileResponse getReplyFor(String request);

	void registerActiveRequest(String id);
}
