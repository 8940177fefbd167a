/*
 * Tests the mod's six commands through the server command manager, run either by the console or by
 * a joined player. They cover race selection and its refusals, dev-mode gating of balrog, pledge
 * limits, tab completion, race lookup, version text, cooldown reset, the pledge-race toggle and
 * dev-mode permissions. The outcome is read from the stored race, the player's max health and the
 * lines collected in out.
 */
package com.example.lotrsubmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.client.registry.ClientRegistry;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import net.minecraft.command.ICommand;
import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Test;

public class CommandsTest extends ModTestBase {

    @Test
    public void selectRaceStoresAppliesAndTellsEveryone() {
        // An op-level player runs selectrace itself, so its replies are tagged with its own name.
        EntityPlayerMP steve = op("Steve");
        join("Alex");
        // The lowercase "steve" still finds Steve, and the race is stored under the name Steve.
        server.commands.execute(steve, "/selectrace elf steve");
        assertEquals("elf", race("Steve"));
        // Elf race raises max health to 26.
        assertEquals(26.0F, steve.func_110138_aP(), 0.001F);
        assertTrue(out.contains("[Steve] Set Steve's race to elf. It will persist when they leave and rejoin."));
        assertTrue(out.contains("[Steve] Your race was set to elf by an operator."));
        // Other players get the broadcast line as well.
        assertTrue(out.contains("[Alex] [LOTR Races Submod] Steve is now race elf (set by command)."));
    }

    @Test
    public void selectRaceRefusals() {
        EntityPlayerMP alex = join("Alex");
        // Alex is not an operator, so this is refused with the first line below.
        server.commands.execute(alex, "/selectrace orc Alex");
        // Each refusal gives exactly one line, in the order run, and none of them stores a race.
        run("/selectrace wizard Alex");
        run("/selectrace elf Nobody");
        run("/selectrace elf");
        assertEquals(Arrays.asList("[Alex] You do not have permission to use this command.",
                "[Server] Unknown race: wizard. Use tab completion or check allowed races.",
                "[Server] That player cannot be found",
                "[Server] Usage: /selectrace <race> <player>"), out);
        assertNull(race("Alex"));
    }

    @Test
    public void balrogOnlyWithDevModeAndAwakens() {
        join("Steve");
        // Without dev mode the balrog race is not stored.
        run("/selectrace balrog Steve");
        assertNull(race("Steve"));
        run("/devmode enable");
        run("/selectrace balrog Steve");
        assertEquals("balrog", race("Steve"));
        // Balrog max health is 60.
        assertEquals(60.0F, server.getPlayer("Steve").func_110138_aP(), 0.001F);
        // The awakening line is matched by its start only.
        assertTrue(said("[Steve] A Balrog has awakened in the depths"));
    }

    @Test
    public void pledgedPlayerMayOnlyBeHumanOrPledgedRace() {
        EntityPlayerMP steve = join("Steve");
        // A MORDOR pledge limits the choice to human or orc, so elf is refused.
        pledge(steve, "MORDOR");
        run("/selectrace elf Steve");
        assertTrue(out.contains("[Server] Player is pledged to MORDOR. You may only set their race to 'human' or 'orc'."));
        // Human is allowed whatever the pledge.
        run("/selectrace human Steve");
        assertEquals("human", race("Steve"));
    }

    @Test
    public void selectRaceTabCompletesRacesAndPlayers() {
        join("Steve");
        ICommand cmd = server.commands.commands.get("selectrace");
        // Race completion matches by prefix ignoring case, giving both races that start with "hu".
        assertEquals(Arrays.asList("human", "humanranger"), cmd.func_71516_a(server, new String[]{"HU"}));
        // Balrog stays hidden from completion until dev mode is on.
        assertEquals(Collections.emptyList(), cmd.func_71516_a(server, new String[]{"b"}));
        run("/devmode enable");
        assertEquals(Arrays.asList("balrog"), cmd.func_71516_a(server, new String[]{"b"}));
        // The second argument completes player names, again ignoring case.
        assertEquals(Arrays.asList("Steve"), cmd.func_71516_a(server, new String[]{"elf", "st"}));
    }

    @Test
    public void getRaceShowsStoredRaceAndPledge() {
        EntityPlayerMP alex = join("Alex");
        // Steve is pledged but no tick runs, so no race is stored yet.
        pledge(join("Steve"), "Woodland Realm");
        // The stored race is shown as human, followed by the race the pledge would map to.
        server.commands.execute(alex, "/getrace Steve");
        // An unknown player gets the same human answer, not an error.
        server.commands.execute(alex, "/getrace Nobody");
        assertEquals(Arrays.asList("[Alex] Steve's race is: human", "[Alex] Pledge detected: Woodland Realm | mapped race: elf",
                "[Alex] Nobody's race is: human"), out);
    }

    @Test
    public void versionCommand() {
        run("/lotrsubmodversion");
        assertEquals(Arrays.asList("[Server] [LOTR Races Submod] Version 3.1.1"), out);
    }

    @Test
    public void resetRaceCooldownEndsARunningCooldownOnly() {
        EntityPlayerMP steve = join("Steve");
        run("/resetracecooldown Steve");
        assertTrue(out.contains("[Server] Steve does not have an active ability cooldown."));
        // The cooldown only starts after the 6-second Strength phase.
        ClientRegistry.pressKeys(steve); // human: 6 seconds of Strength, then the cooldown
        // Still inside the Strength phase, so there is no cooldown to reset yet and the refusal
        // line appears a second time.
        run("/resetracecooldown Steve");
        assertEquals(2, count("[Server] Steve does not have an active ability cooldown."));
        // 120 ticks end the Strength phase and start the cooldown, which can now be reset.
        tick(6 * 20);
        run("/resetracecooldown Steve");
        assertTrue(out.contains("[Server] Reset race ability cooldown for Steve."));
        assertTrue(out.contains("[Steve] Your race ability cooldown has been reset by an operator. You can use your ability now!"));
        out.clear();
        ClientRegistry.pressKeys(steve);
        // After the reset the key works at once; out was cleared, so the activation line comes
        // first.
        assertEquals("[Steve] Ability activated!", out.get(0));
    }

    @Test
    public void pledgeRaceToggleIsSavedAndAnnounced() {
        EntityPlayerMP steve = join("Steve");
        // Run from the console, so the broadcast names Server as the one who changed it.
        run("/pledgerace disabled");
        assertTrue(out.contains("[Steve] [LOTR Races Submod] Pledge-based race assignment has been DISABLED by Server."));
        // An argument other than enabled or disabled only prints the usage and leaves the toggle
        // off.
        run("/pledgerace maybe");
        assertTrue(out.contains("[Server] Usage: /pledgerace enabled|disabled"));
        // 60 ticks before the pledge and 20 after give the pledge handler time to run, yet with
        // the toggle off no race is stored.
        tick(60);
        pledge(steve, "MORDOR");
        tick(20);
        assertNull(race("Steve"));
    }

    @Test
    public void devModeLetsInOnlyTheNamedDevPlayerAndOperatorsMayDisableIt() throws Exception {
        EntityPlayerMP dev = join("ExampleDev");
        EntityPlayerMP alex = op("Alex");
        run("/devmode enable");
        // Dev mode enabled from the console does not let this non-operator player run selectrace.
        server.commands.execute(dev, "/selectrace elf ExampleDev");
        assertEquals("[ExampleDev] You do not have permission to use this command.", out.get(out.size() - 1));
        // An operator may turn dev mode off.
        server.commands.execute(alex, "/devmode disable");
        assertTrue(out.contains("[Alex] [LOTR Races Submod] Dev mode is now DISABLED."));
        // Writing the dev-mode file by hand marks dev mode on for this player, and the next
        // command already goes by it.
        Files.write(new File(folder.getRoot(), "lotrlegacysubmod_devmode.properties").toPath(), "enabled=true\nplayer=ExampleDev\n".getBytes());
        // As the named dev player, this player may turn dev mode off.
        server.commands.execute(dev, "/devmode disable");
        assertTrue(out.contains("[ExampleDev] [LOTR Races Submod] Dev mode is now DISABLED."));
        // Once dev mode is off, the player has no rights left, so turning it back on is refused.
        server.commands.execute(dev, "/devmode enable");
        assertEquals("[ExampleDev] You do not have permission to use this command.", out.get(out.size() - 1));
    }
}
