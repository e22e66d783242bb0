// Stand-in for the Bukkit server API, written from DorviVel's calls (Bukkit is served by no registry here).
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
