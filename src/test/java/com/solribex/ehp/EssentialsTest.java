/*
 * Checks the game mode, flight, spawn, teleport, heal and suicide commands. They are typed as
 * players, as the console and from a command block, and each player's state is then read back
 * through the server's who line. Before each test Alex joins as an operator and Sam with only
 * ehp.suicide and ehp.heal, so Sam is the target whenever a command acts on another player.
 * assertWho compares the whole who line: world, coordinates, game mode, allowed flight, health and
 * food.
 */
package com.solribex.ehp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EssentialsTest extends ServerTest {

	@BeforeEach
	void joinPlayers() {
		type("join Alex op", "join Sam ehp.suicide ehp.heal");
	}

	/**
	 * The who line is formatted with Locale.ROOT and one decimal place, so a position reads 10.5
	 * 70.0 -5.0 on any machine locale.
	 */
	private void assertWho(String player, String expected) {
		assertEquals(player + ": " + expected + "\n", type("who " + player));
	}

	@Test
	void gamemodeByNumberLetterAndName() {
		// /gm takes a number (1 for creative), a letter (s for survival) or a full name. An
		// unknown word such as nine is answered with the does-not-exist message.
		type("as Alex /gm 1");
		assertWho("Alex", "world 0.0 64.0 0.0, CREATIVE, flight false, health 20.0, food 20");
		type("as Alex /gamemode s");
		assertWho("Alex", "world 0.0 64.0 0.0, SURVIVAL, flight false, health 20.0, food 20");
		assertEquals("[Alex] [EHP] Your game mode is now adventure.\n", type("as Alex /gm adventure"));
		assertWho("Alex", "world 0.0 64.0 0.0, ADVENTURE, flight false, health 20.0, food 20");
		assertTrue(type("as Alex /gm nine").contains("[Alex] [EHP] That command does not exist."));
	}

	@Test
	void gamemodeOfAnotherPlayer() {
		String out = type("as Alex /gm c Sam");
		// The sender's reply names the mode in lower case, while the target's reply, and the
		// console's reply two checks below, capitalise it.
		assertTrue(out.contains("[Alex] [EHP] Game mode of Sam set to creative."), out);
		assertTrue(out.contains("[Sam] [EHP] Your game mode is now Creative."), out);
		assertWho("Sam", "world 0.0 64.0 0.0, CREATIVE, flight false, health 20.0, food 20");
		assertTrue(type("gamemode 3 Sam").contains("Game mode of Sam set to Spectator."));
		assertWho("Sam", "world 0.0 64.0 0.0, SPECTATOR, flight false, health 20.0, food 20");
		// A name that is not online gives the not-online message both to a player sender and to
		// the console.
		assertTrue(type("as Alex /gm 1 Nobody").contains("[Alex] [EHP] The player Nobody is not online."));
		assertTrue(type("gamemode 1 Nobody").contains("The player Nobody is not online."));
		// commandBlock's sender is neither a player nor the console and holds every node. Its
		// reply prints under [@], ahead of the target's message.
		assertEquals("[@] [EHP] Game mode of Sam set to Adventure.\n[Sam] [EHP] Your game mode is now Adventure.\n", commandBlock("gm 2 Sam"));
	}

	@Test
	void checkgmNamesTheGameMode() {
		type("as Alex /gm 1 Sam");
		assertEquals("[Alex] [EHP] Sam is in creative mode.\n", type("as Alex /checkgm Sam"));
		assertEquals("[Alex] [EHP] The player Nobody is not online.\n", type("as Alex /cg Nobody"));
	}

	@Test
	void flyTogglesFlight() {
		// /fly toggles, so the first call enables flight and the /f label right after disables it
		// again.
		assertEquals("[Alex] [EHP] Flight: enabled\n", type("as Alex /fly"));
		assertWho("Alex", "world 0.0 64.0 0.0, SURVIVAL, flight true, health 20.0, food 20");
		assertEquals("[Alex] [EHP] Flight: disabled\n", type("as Alex /f"));
		String out = type("as Alex /fly Sam");
		assertTrue(out.contains("[Alex] [EHP] Flight of Sam: enabled") && out.contains("[Sam] [EHP] Flight: enabled"), out);
		// Sam was enabled by the line before, so the console's /fly Sam now disables flight.
		assertTrue(type("fly Sam").contains("[Sam] [EHP] Flight: disabled"));
		assertWho("Sam", "world 0.0 64.0 0.0, SURVIVAL, flight false, health 20.0, food 20");
		assertEquals("[Alex] [EHP] The player Nobody is not online.\n", type("as Alex /fly Nobody"));
		assertEquals("[@] [EHP] Flight of Sam: enabled\n[Sam] [EHP] Flight: enabled\n", commandBlock("fly Sam"));

		// Bea holds only the node dd and must be refused /fly on another player.
		type("join Bea dd");
		assertEquals("[Bea] [EHP] You do not have permission to do that.\n", type("as Bea /fly Sam"));
	}

	@Test
	void checkflyReportsAllowedFlight() {
		// Sam starts without flight. After Alex's /fly Sam, the /cf label must report that Sam can
		// fly.
		assertEquals("[Alex] [EHP] Sam cannot fly.\n", type("as Alex /checkfly Sam"));
		type("as Alex /fly Sam");
		assertEquals("[Alex] [EHP] Sam can fly.\n", type("as Alex /cf Sam"));
	}

	@Test
	void spawnReturnsToTheSetSpawnAlsoAfterARestart() throws Exception {
		assertEquals("[Alex] [EHP] No spawn point has been set yet.\n", type("as Alex /spawn"));
		// The spawn is set at Alex's position 10.5 70 -5 in world. Alex then moves into
		// world_nether, so /spawn has to cross worlds to get back.
		type("move Alex 10.5 70 -5", "as Alex /setspawn", "move Alex 100 64 100 world_nether");
		assertEquals("[Alex] [EHP] You were teleported to the spawn.\n", type("as Alex /spawn"));
		assertWho("Alex", "world 10.5 70.0 -5.0, SURVIVAL, flight false, health 20.0, food 20");

		// stop runs onDisable, and start builds a new server and plug-in on the same temporary
		// folder. The spawn can therefore only come back from the plug-in's files, and Alex must
		// join again because the new server has no players.
		type("stop");
		start();
		type("join Alex op", "as Alex /spawn");
		assertWho("Alex", "world 10.5 70.0 -5.0, SURVIVAL, flight false, health 20.0, food 20");
	}

	@Test
	void tpMovesTheSenderToAPlayer() {
		type("move Sam 3 65 4 world_nether");
		assertEquals("[Alex] [EHP] You were teleported to Sam.\n", type("as Alex /tp Sam"));
		assertWho("Alex", "world_nether 3.0 65.0 4.0, SURVIVAL, flight false, health 20.0, food 20");
		// Naming oneself is refused. /teleport is checked as another label, with a name that is
		// not online.
		assertEquals("[Alex] [EHP] You cannot teleport to yourself.\n", type("as Alex /tp Alex"));
		assertEquals("[Alex] [EHP] The player Nobody is not online.\n", type("as Alex /teleport Nobody"));
	}

	@Test
	void tphereBringsAPlayerToTheSender() {
		type("move Alex 7 80 9");
		String out = type("as Alex /tphere Sam");
		assertTrue(out.contains("[Alex] [EHP] Sam was teleported to you.\n[Sam] [EHP] Alex brought you to them."), out);
		assertWho("Sam", "world 7.0 80.0 9.0, SURVIVAL, flight false, health 20.0, food 20");
	}

	@Test
	void suicideKillsSurvivalAndCreativePlayers() {
		// /suicide sets health to 0 and leaves food at 20.
		assertEquals("[Sam] [EHP] You took your own life.\n", type("as Sam /suicide"));
		assertWho("Sam", "world 0.0 64.0 0.0, SURVIVAL, flight false, health 0.0, food 20");
		// Alex switches to creative first, to show that creative mode does not stop /suicide.
		type("as Alex /gm 1", "as Alex /suicide");
		assertWho("Alex", "world 0.0 64.0 0.0, CREATIVE, flight false, health 0.0, food 20");
	}

	@Test
	void healRestoresHealthAndFood() {
		// Sam is first brought to health 0 so that /heal has something to restore; health must
		// read back as 20.0.
		type("as Sam /suicide");
		assertEquals("[Sam] [EHP] You have been healed.\n", type("as Sam /heal"));
		assertWho("Sam", "world 0.0 64.0 0.0, SURVIVAL, flight false, health 20.0, food 20");
	}
}
