package net.minecraft.client;

/** Stand-in for Minecraft's signed-in user: a name, no account service behind it. */
public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
