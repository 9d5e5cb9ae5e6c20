/*
 * Turns signs into join buttons. A sign placed on a chest or trapped chest whose first line is
 * "[OneOnOne]" is checked against the loaded arenas, then rewritten with a colored header or with
 * red error text. Right-clicking a sign whose first line equals that exact colored header joins
 * the arena named on its second line.
 */
package me.calravel.oneonone;

import me.calravel.oneonone.arena.Arena;
import me.calravel.oneonone.arena.ArenaManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.material.Sign;

public class SignListener implements Listener {

	@SuppressWarnings("unused")
	private OneOnOne plugin;
	
	public SignListener(OneOnOne plugin) {
		this.plugin = plugin;
	}
	
	
	//[OneOnOne]
		//<Arenaname>
	@EventHandler
	public void onSignPlace(SignChangeEvent event) {
		// The block's material data gives the face the sign hangs from, which locates the block it
		// is attached to.
		Sign s = (Sign) event.getBlock().getState().getData();
		
		if(event.getBlock().getRelative(s.getAttachedFace()).getType() != Material.CHEST && (event.getBlock().getRelative(s.getAttachedFace()).getType() != Material.TRAPPED_CHEST)) {
			return;
		}
		
		if(!event.getLine(0).equalsIgnoreCase("[OneOnOne]")) {
			return;
		}
		
		if(event.getLine(1) != null) {
			// Arena names are stored lowercase, so the name is lowercased before the lookup.
			if(ArenaManager.isValidArena(event.getLine(1).toLowerCase())) {
				event.setLine(0, ChatColor.AQUA + "[" + ChatColor.YELLOW + "OneOnOne" + ChatColor.AQUA + "]");
				event.setLine(1, ChatColor.YELLOW + event.getLine(1));
				event.getPlayer().sendMessage(ChatColor.GREEN + "Sign created!");
			}else {
				String name = event.getLine(1);
				event.setLine(0, ChatColor.RED + "No such ");
				event.setLine(1, ChatColor.RED + "arena,");
				event.setLine(2, ChatColor.RED + name);
			}
		}else {
			event.setLine(0, ChatColor.RED + "[OneOnOne]");
			event.setLine(1, ChatColor.RED + "<arenaname>");
			event.setLine(2, ChatColor.RED + "Follow above");
			event.setLine(3, ChatColor.RED + "format");
		}
		
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if(event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		if(!(event.getClickedBlock().getState() instanceof org.bukkit.block.Sign)) {
			return;
		}
		org.bukkit.block.Sign sign = (org.bukkit.block.Sign)event.getClickedBlock().getState();
		if(!(sign.getLine(0).equals(ChatColor.AQUA + "[" + ChatColor.YELLOW + "OneOnOne" + ChatColor.AQUA + "]"))) {
			return;
		}
		
		// Color codes added at placement are stripped and the name is lowercased, so a sign
		// showing "Duel" finds the arena "duel".
		if(!ArenaManager.isValidArena(ChatColor.stripColor(sign.getLine(1)).toLowerCase())) {
			return;
		}
		
		Arena a = ArenaManager.getArenaByName(ChatColor.stripColor(sign.getLine(1)).toLowerCase());
		a.joinArena(event.getPlayer());
		
		
	}
	
}
