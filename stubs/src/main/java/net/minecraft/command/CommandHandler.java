/* Stand-in host (not Minecraft's code): the server's command manager. */
package net.minecraft.command;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class CommandHandler {
    public final Map<String, ICommand> commands = new LinkedHashMap<String, ICommand>();

    /**
     * Minecraft also maps each of the command's aliases; this stub registers it under its name
     * alone.
     */
    public void register(ICommand command) {
        commands.put(command.func_71517_b(), command);
    }

    /** Runs "/name args" for the sender. */
    public void execute(ICommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        ICommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "Unknown command. Try /help for a list of commands"));
        } else if (!command.func_71519_b(sender)) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "You do not have permission to use this command."));
        } else {
            try {
                command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
            } catch (CommandException e) {
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + e.getMessage()));
            }
        }
    }
}
