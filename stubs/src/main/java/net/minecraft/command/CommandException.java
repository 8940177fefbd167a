/* Stand-in host (not Minecraft's code): a command failed; its message is shown to the sender in red. */
package net.minecraft.command;

public class CommandException extends RuntimeException {
    public CommandException(String message) {
        super(message);
    }
}
