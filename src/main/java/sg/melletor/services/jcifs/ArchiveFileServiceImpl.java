package sg.melletor.services.jcifs;

/**
 * The service that archives the equipment's files; a WinAPI service may be given one.
 */
public class ArchiveFileServiceImpl {
}
