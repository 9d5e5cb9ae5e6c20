/*
 * Holds one arena's locations and current players, and runs a duel between two of them. Joining
 * saves a player's game mode, inventory, armor, location, health and food into static maps keyed
 * by UUID and shared by all arenas, then equips the player and sends them to the lobby; leaving
 * restores the same values. The arena manager counts ready down and calls startArena, and stop()
 * sends the remaining players out. Locations persist in the config under arenas.<name> as strings
 * of world, x, y, z, yaw and pitch.
 */
package me.calravel.oneonone.arena;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.calravel.oneonone.OneOnOne;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Arena {

	private String name;
	private Location lobby, spawn1, spawn2;
	
	/**
	 * Player UUIDs in join order. At start, index 0 goes to spawn1 and index 1 to spawn2, and
	 * joinArena caps the list at two.
	 */
	public ArrayList<UUID> players = new ArrayList<UUID>();
	/**
	 * Countdown in seconds, decremented and reset to 5 by the arena manager's once-per-second
	 * task.
	 */
	public int ready = 5;
	public boolean isStarted;
	
	public static HashMap<UUID, ItemStack[]> inventories = new HashMap<UUID, ItemStack[]>();
	public static HashMap<UUID, ItemStack[]> armor = new HashMap<UUID, ItemStack[]>();
	public static HashMap<UUID, Location> locations = new HashMap<UUID, Location>();
	public static HashMap<UUID, Double> hp = new HashMap<UUID, Double>();
	public static HashMap<UUID, Integer> food = new HashMap<UUID, Integer>();
	public static HashMap<UUID, GameMode> modes = new HashMap<UUID, GameMode>();
	
	public Arena(String name, Location lobby, Location spawn1, Location spawn2) {
		this.name = name;
		this.lobby = lobby;
		this.spawn1 = spawn1;
		this.spawn2 = spawn2;
	}
	
	public void startArena() {
		isStarted = true;
		//both players teleport to spawn.
		Player p1 = Bukkit.getPlayer(players.get(0));
		Player p2 = Bukkit.getPlayer(players.get(1));
		
		p1.teleport(getSpawn1());
		p2.teleport(getSpawn2());
		
		//Remove Potion Effects.
		for(PotionEffect pe : p1.getActivePotionEffects()) {
			p1.removePotionEffect(pe.getType());
		}
		for(PotionEffect pe : p2.getActivePotionEffects()) {
			p2.removePotionEffect(pe.getType());
		}
		// Durations are in ticks, so 99999 lasts about 83 minutes at 20 ticks per second.
		// Amplifier 2 is saturation level III and 0 is regeneration level I.
		p1.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 99999, 2));
		p1.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 99999, 0));
		p2.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 99999, 2));
		p2.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 99999, 0));
	}
	
	public void broadcast(String message) {
		for(UUID uuid : this.players) {
			Bukkit.getPlayer(uuid).sendMessage(ChatColor.AQUA + "[" + ChatColor.YELLOW + "OneOnOne" + ChatColor.AQUA + "] " + ChatColor.YELLOW + message);
		}
	}
	
	public void joinArena(Player p) {
		
		if(ArenaManager.isInGame(p)) {
			p.sendMessage(ChatColor.RED + "[OneOnOne] You're already in a game!");
			return;
		}
		if(players.size() >= 2) {
			p.sendMessage(ChatColor.RED + "Arena full!");
			return;
		}
		if(isStarted) {
			p.sendMessage(ChatColor.RED + "Arena is in game!");
			return;
		}
		
		// The game mode is saved before being forced to survival so that leaving can put it back.
		modes.put(p.getUniqueId(), p.getGameMode());
		p.setGameMode(GameMode.SURVIVAL);
		
		//Save stats
		inventories.put(p.getUniqueId(), p.getInventory().getContents());
		armor.put(p.getUniqueId(), p.getInventory().getArmorContents());
		locations.put(p.getUniqueId(), p.getLocation());
		hp.put(p.getUniqueId(), p.getHealth());
		food.put(p.getUniqueId(), p.getFoodLevel());
		
		//Set stats
		p.setHealth(p.getMaxHealth());
		p.setFoodLevel(20);
		
		p.teleport(lobby);
		// The player is added before broadcasting so the joining player also receives the join
		// message.
		players.add(p.getUniqueId());
		broadcast(p.getName() + " has joined the arena!");
		
		//Clear inventory
		p.getInventory().clear();
		p.getInventory().setArmorContents(null);
		
		//Add sword and armour.
		p.getInventory().addItem(new ItemStack(Material.IRON_SWORD));
		p.getInventory().setChestplate(new ItemStack(Material.IRON_CHESTPLATE));
		
	}
	
	public void leaveArena(Player p) {
		if(!players.contains(p.getUniqueId())) {
			return;
		}
		
		//Remove PotionEffects
		for(PotionEffect pe : p.getActivePotionEffects()) {
			p.removePotionEffect(pe.getType());
		}

		// ArrayList.remove(Object) removes the UUID by value, not by index.
		players.remove(p.getUniqueId());
		
		//Reset stuff
		p.getInventory().setContents(inventories.get(p.getUniqueId()));
		p.getInventory().setArmorContents(armor.get(p.getUniqueId()));
		p.setHealth(hp.get(p.getUniqueId()));
		p.setFoodLevel(food.get(p.getUniqueId()));
		p.teleport(locations.get(p.getUniqueId()));
		p.setGameMode(modes.get(p.getUniqueId()));
		
	}
	
	/**
	 * Does the same restore as the Player overload, resolving the player from the UUID. stop()
	 * uses this form because the list holds UUIDs.
	 */
	public void leaveArena(UUID uuid) {
		if(!players.contains(uuid)) {
			return;
		}
		
		Player p = Bukkit.getPlayer(uuid);
		
		Bukkit.getLogger().info(p.getName());
		
		//Remove PotionEffects
		for(PotionEffect pe : p.getActivePotionEffects()) {
			p.removePotionEffect(pe.getType());
		}

		players.remove(p.getUniqueId());
		
		//Reset stuff
		p.getInventory().setContents(inventories.get(p.getUniqueId()));
		p.getInventory().setArmorContents(armor.get(p.getUniqueId()));
		p.setHealth(hp.get(p.getUniqueId()));
		p.setFoodLevel(food.get(p.getUniqueId()));
		p.teleport(locations.get(p.getUniqueId()));
		p.setGameMode(modes.get(p.getUniqueId()));
		
	}
	
	public void stop() {
		// With two players, removing index 1 first leaves one, so the second check then removes
		// index 0 and the arena ends empty.
		if(players.size() > 1) {
			leaveArena(players.get(1));
		}
		if(players.size() == 1) {
			leaveArena(players.get(0));
		}
		isStarted = false;
		
	}
	
	public String getName() {
		return this.name;
	}
	
	public Location getLobby() {
		return this.lobby;
	}
	
	public Location getSpawn1() {
		return this.spawn1;
	}
	
	public Location getSpawn2() {
		return this.spawn2;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setLobby(Location lobby) {
		this.lobby = lobby;
	}
	
	public void setSpawn1(Location spawn1) {
		this.spawn1 = spawn1;
	}
	
	public void setSpawn2(Location spawn2) {
		this.spawn2 = spawn2;
	}
	
	public static Arena loadFromConfig(String name) {
		FileConfiguration config = OneOnOne.getInstance().getConfig();
		
		Location lobby = null;
		Location spawn1 = null;
		Location spawn2 = null;
		
		//Load lobby.
		if(config.getString("arenas." + name + ".lobby") != null) {
			lobby = stringToLocation(config.getString("arenas." + name + ".lobby"));
		}
		//Load spawn1.
		if(config.getString("arenas." + name + ".spawn1") != null) {
			spawn1 = stringToLocation(config.getString("arenas." + name + ".spawn1"));
		}
		//Load spawn2
		if(config.getString("arenas." + name + ".spawn2") != null) {
			spawn2 = stringToLocation(config.getString("arenas." + name + ".spawn2"));
		}
		
		
		//If all are set, register the arena.
		if(lobby != null && spawn1 != null && spawn2 != null) {
			// Registering here means an arena this method returns is already in the active list. A
			// missing or unparsable location instead logs an error and returns null.
			Arena arena = new Arena(name, lobby, spawn1, spawn2);
			ArenaManager.activearenas.add(arena);
			return arena;
		}else {
			Bukkit.getLogger().severe("[OneOnOne]: Arena, " + name + " is corrupted/incomplete!");
			return null;
		}
		
	
	}
	
	public void saveToConfig() {
		FileConfiguration config = OneOnOne.getInstance().getConfig();
			
		config.set("arenas." + name + ".lobby", locationToString(this.lobby));
		config.set("arenas." + name + ".spawn1", locationToString(this.spawn1));
		config.set("arenas." + name + ".spawn2", locationToString(this.spawn2));
		
		OneOnOne.getInstance().saveConfig();
	}
	
	public static void deleteArena(String name) {
		FileConfiguration config = OneOnOne.getInstance().getConfig();
			
		// The arena is removed from the active list first so that lookups stop finding it. Then
		// its whole config section is cleared by setting it to null.
		ArenaManager.deactivateArena(name);
		
		config.set("arenas." + name, null);
		
		OneOnOne.getInstance().saveConfig();
	}
	
	public static Location stringToLocation(String key) {
		// Splits on the exact " , " separator that locationToString writes; any count of parts
		// other than six yields null.
		String[] split = key.split(" , ");
		if(split.length == 6) {
			return new Location(Bukkit.getWorld(split[0]), 
					Integer.parseInt(split[1]), 
					Integer.parseInt(split[2]), 
					Integer.parseInt(split[3]), 
					Integer.parseInt(split[4]), 
					Integer.parseInt(split[5])
				);
		}
		return null;
	}
	
	public static String locationToString(Location loc) {
		// Coordinates, yaw and pitch are cast to int, so decimals are dropped: x 10.7 is stored as
		// 10 and yaw 91.5 as 91.
		return loc.getWorld().getName() + " , " 
									+ (int)loc.getX() + " , " 
									+ (int)loc.getY() + " , " 
									+ (int)loc.getZ() + " , " 
									+ (int)loc.getYaw() + " , "
									+ (int)loc.getPitch();
	}
}
