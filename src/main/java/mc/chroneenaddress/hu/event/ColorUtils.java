/*
 * Turns &-prefixed color and format codes into §, so &a becomes §a.
 */
package mc.chroneenaddress.hu.event;

public class ColorUtils {

	public static String translateColorCodes(String szöveg) {
		return szöveg.replaceAll("&([0-9a-fk-orxA-FK-ORX])", "§$1");
	}
}
