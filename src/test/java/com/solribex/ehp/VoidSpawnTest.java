/*
 * Checks the /void commands and the fall handling. In the world where the void spawn was set, a
 * move below the limit sends Alex back to that spawn with a message and a sound. where() trims the
 * who line to the world and coordinates, so only position is compared.
 */
package com.solribex.ehp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VoidSpawnTest extends ServerTest {

	@BeforeEach
	void joinPlayers() {
		type("join Alex op");
	}

	private String where() {
		return type("who Alex").replaceAll(", SURVIVAL.*\n", "");
	}

	@Test
	void voidCommands() {
		assertTrue(type("as Alex /void help").contains("[Alex] Use command: /void spawn - to teleport to the void spawn point"));
		assertEquals("[Alex] [EHP] No void spawn point has been set yet.\n", type("as Alex /void spawn"));
		type("move Alex 5 80 6");
		assertEquals("[Alex] [EHP] The void spawn point has been set here.\n", type("as Alex /void setspawn"));
		type("move Alex 50 64 50 world_nether");
		assertEquals("[Alex] [EHP] You were teleported to the void spawn.\n", type("as Alex /void spawn"));
		assertEquals("Alex: world 5.0 80.0 6.0", where());
	}

	@Test
	void aFallBelowTheLimitReturnsToTheVoidSpawn() {
		// With no void spawn set, even a move to -30 is kept.
		type("move Alex 0 -30 0");
		assertEquals("Alex: world 0.0 -30.0 0.0", where());

		type("move Alex 5 80 6", "as Alex /void setspawn");
		// -9 is kept and -9.5 triggers the return, so the limit lies between them. The stub's move
		// then keeps the listener's teleport instead of the typed position.
		type("move Alex 5 -9 6");
		assertEquals("Alex: world 5.0 -9.0 6.0", where());
		assertEquals("[Alex] [EHP] You fell into the void and were brought back.\n[Alex] sound: ENTITY_ENDERMAN_TELEPORT\n",
				type("move Alex 5 -9.5 6"));
		assertEquals("Alex: world 5.0 80.0 6.0", where());

		// In world_the_end, a move to -40 is not sent back.
		type("move Alex 0 64 0 world_the_end", "move Alex 0 -40 0");
		assertEquals("Alex: world_the_end 0.0 -40.0 0.0", where());
	}
}
