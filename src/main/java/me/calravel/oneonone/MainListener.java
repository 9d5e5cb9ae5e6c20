/*
 * Ties arena play to player events. A player who quits is taken out of their arena, and damage to
 * players in an arena is blocked until the fight starts. A hit that would kill is cancelled
 * instead, the other player is named winner, and the arena is stopped so both get their saved
 * state back.
 */
package me.calravel.oneonone;

import me.calravel.oneonone.arena.Arena;
import me.calravel.oneonone.arena.ArenaManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class MainListener implements Listener {

	@SuppressWarnings("unused")
	private OneOnOne plugin;
	
	public MainListener(OneOnOne plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		if(ArenaManager.isInGame(event.getPlayer())) {
			ArenaManager.leaveArena(event.getPlayer());
		}
	}
	
	@EventHandler
	public void playerDamageEvent(EntityDamageEvent event) {
		if(!(event.getEntity() instanceof Player)) return;
		Player p = (Player)event.getEntity();
		if(!ArenaManager.isInGame(p)) return; //Player not in an arena, don't do anything. 
		// This cancels every damage source, not only other players, while the player waits in the
		// lobby.
		if(!ArenaManager.getArena(p).isStarted) {event.setCancelled(true); return;} //Arena hasn't started! Disable PvP!
		if(event.getFinalDamage() >= p.getHealth()) {
			// Cancelling keeps the player alive so their saved state can be restored. The messages
			// go out before stop() because stop() empties the list that broadcast() reads.
			event.setCancelled(true);
			
			//Get arena of this.
			Arena a = ArenaManager.getArena(p);
			
			//Player died.
			a.broadcast(p.getName() + " has been defeated!");
			
			//Get Winner
			if(!a.players.get(0).equals(p.getUniqueId())) {
				a.broadcast(Bukkit.getPlayer(a.players.get(0)).getName() + " is victorious!");
			}else {
				a.broadcast(Bukkit.getPlayer(a.players.get(1)).getName() + " is victorious!");
			}
			
			//Stop Arena - Player is inactive - Re-set inventory ect.
			a.stop();
		}
	}
	
}
