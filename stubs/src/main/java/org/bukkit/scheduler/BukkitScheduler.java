// Stand-in for the Bukkit server API, written from DorviVel's calls (Bukkit is served by no registry here).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks on the ticks that tick() is asked for, so a run is exact. */
public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;

	private static class Task {
		final long due;
		final Runnable runnable;

		Task(long due, Runnable runnable) {
			this.due = due;
			this.runnable = runnable;
		}
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(currentTick + delay, task));
		return tasks.size();
	}

	public void cancelTasks(JavaPlugin plugin) {
		// Cancels every task whichever plug-in owns it, unlike Bukkit.
		tasks.clear();
	}

	/** One tick: the tasks that are due run; those they schedule for now wait for the next. */
	public void tick() {
		currentTick++;
		List<Task> due = new ArrayList<Task>();
		for (Task task : tasks) {
			if (task.due <= currentTick) due.add(task);
		}
		tasks.removeAll(due);
		for (Task task : due) {
			try {
				task.runnable.run();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
