package com.solribex.ehp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EssentialsTest {
	@TempDir
	File dir;
	Harness h;

	@BeforeEach
	void start() throws Exception {
		h = new Harness(dir);
		h.type("join Alex op", "join Sam ehp.suicide ehp.heal");
	}

	private void assertWho(String player, String expected) {
		assertEquals(player + ": " + expected + "\n", h.type("who " + player));
	}

	@Test
	void gamemodeByNumberLetterAndName() {
		h.type("as Alex /gm 1");
		assertWho("Alex", "world 0.0 64.0 0.0, CREATIVE, flight false, health 20.0, food 20");
		h.type("as Alex /gamemode s");
		assertWho("Alex", "world 0.0 64.0 0.0, SURVIVAL, flight false, health 20.0, food 20");
		assertEquals("[Alex] [EHP] Your game mode is now adventure.\n", h.type("as Alex /gm adventure"));
		assertWho("Alex", "world 0.0 64.0 0.0, ADVENTURE, flight false, health 20.0, food 20");
		assertTrue(h.type("as Alex /gm nine").contains("[Alex] [EHP] That command does not exist."));
	}

	@Test
	void gamemodeOfAnotherPlayer() {
		String out = h.type("as Alex /gm c Sam");
		assertTrue(out.contains("[Alex] [EHP] Game mode of Sam set to creative."), out);
		assertTrue(out.contains("[Sam] [EHP] Your game mode is now Creative."), out);
		assertWho("Sam", "world 0.0 64.0 0.0, CREATIVE, flight false, health 20.0, food 20");
		assertTrue(h.type("gamemode 3 Sam").contains("Game mode of Sam set to Spectator."));
		assertWho("Sam", "world 0.0 64.0 0.0, SPECTATOR, flight false, health 20.0, food 20");
		assertTrue(h.type("as Alex /gm 1 Nobody").contains("[Alex] [EHP] The player Nobody is not online."));
		assertTrue(h.type("gamemode 1 Nobody").contains("The player Nobody is not online."));
	}

	@Test
	void checkgmNamesTheGameMode() {
		h.type("as Alex /gm 1 Sam");
		assertEquals("[Alex] [EHP] Sam is in creative mode.\n", h.type("as Alex /checkgm Sam"));
		assertEquals("[Alex] [EHP] The player Nobody is not online.\n", h.type("as Alex /cg Nobody"));
	}

	@Test
	void flyTogglesFlight() {
		assertEquals("[Alex] [EHP] Flight: enabled\n", h.type("as Alex /fly"));
		assertWho("Alex", "world 0.0 64.0 0.0, SURVIVAL, flight true, health 20.0, food 20");
		assertEquals("[Alex] [EHP] Flight: disabled\n", h.type("as Alex /f"));
		String out = h.type("as Alex /fly Sam");
		assertTrue(out.contains("[Alex] [EHP] Flight of Sam: enabled") && out.contains("[Sam] [EHP] Flight: enabled"), out);
		assertTrue(h.type("fly Sam").contains("[Sam] [EHP] Flight: disabled"));
		assertWho("Sam", "world 0.0 64.0 0.0, SURVIVAL, flight false, health 20.0, food 20");
		assertEquals("[Alex] [EHP] The player Nobody is not online.\n", h.type("as Alex /fly Nobody"));
	}

	@Test
	void checkflyReportsAllowedFlight() {
		assertEquals("[Alex] [EHP] Sam cannot fly.\n", h.type("as Alex /checkfly Sam"));
		h.type("as Alex /fly Sam");
		assertEquals("[Alex] [EHP] Sam can fly.\n", h.type("as Alex /cf Sam"));
	}

	@Test
	void spawnReturnsToTheSetSpawnAlsoAfterARestart() throws Exception {
		assertEquals("[Alex] [EHP] No spawn point has been set yet.\n", h.type("as Alex /spawn"));
		h.type("move Alex 10.5 70 -5", "as Alex /setspawn", "move Alex 100 64 100 world_nether");
		assertEquals("[Alex] [EHP] You were teleported to the spawn.\n", h.type("as Alex /spawn"));
		assertWho("Alex", "world 10.5 70.0 -5.0, SURVIVAL, flight false, health 20.0, food 20");

		h.type("stop");
		h.start();
		h.type("join Alex op", "as Alex /spawn");
		assertWho("Alex", "world 10.5 70.0 -5.0, SURVIVAL, flight false, health 20.0, food 20");
	}

	@Test
	void tpMovesTheSenderToAPlayer() {
		h.type("move Sam 3 65 4 world_nether");
		assertEquals("[Alex] [EHP] You were teleported to Sam.\n", h.type("as Alex /tp Sam"));
		assertWho("Alex", "world_nether 3.0 65.0 4.0, SURVIVAL, flight false, health 20.0, food 20");
		assertEquals("[Alex] [EHP] You cannot teleport to yourself.\n", h.type("as Alex /tp Alex"));
		assertEquals("[Alex] [EHP] The player Nobody is not online.\n", h.type("as Alex /teleport Nobody"));
	}

	@Test
	void tphereBringsAPlayerToTheSender() {
		h.type("move Alex 7 80 9");
		String out = h.type("as Alex /tphere Sam");
		assertTrue(out.contains("[Alex] [EHP] Sam was teleported to you.\n[Sam] [EHP] Alex brought you to them."), out);
		assertWho("Sam", "world 7.0 80.0 9.0, SURVIVAL, flight false, health 20.0, food 20");
	}

	@Test
	void suicideKillsSurvivalAndCreativePlayers() {
		assertEquals("[Sam] [EHP] You took your own life.\n", h.type("as Sam /suicide"));
		assertWho("Sam", "world 0.0 64.0 0.0, SURVIVAL, flight false, health 0.0, food 20");
		h.type("as Alex /gm 1", "as Alex /suicide");
		assertWho("Alex", "world 0.0 64.0 0.0, CREATIVE, flight false, health 0.0, food 20");
	}

	@Test
	void healRestoresHealthAndFood() {
		h.type("as Sam /suicide");
		assertEquals("[Sam] [EHP] You have been healed.\n", h.type("as Sam /heal"));
		assertWho("Sam", "world 0.0 64.0 0.0, SURVIVAL, flight false, health 20.0, food 20");
	}
}
