// Stand-in for the bStats MetricsLite client: the bStats service can't be reached, so it only logs and sends nothing.
package mc.chroneenaddress.hu.metrics;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
	public MetricsLite(JavaPlugin plugin, int pluginId) {
		plugin.getLogger().info("Metrics started for plug-in id " + pluginId + " (stand-in: nothing is sent)");
	}
}
