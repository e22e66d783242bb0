// Stand-in for the Bukkit server API, written from DorviVel's calls (Bukkit is served by no registry here).
package org.bukkit;

public enum ChatColor {
	GOLD('6'), RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public static String stripColor(String text) {
		// Strips the section sign with any following character; Bukkit strips only colour and
		// format codes.
		return text.replaceAll("\u00A7.", "");
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
