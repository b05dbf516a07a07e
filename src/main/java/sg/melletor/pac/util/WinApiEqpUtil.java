package sg.melletor.pac.util;

/**
 * Base of the WinApi equipment utilities.
 */
public class WinApiEqpUtil
{
}
