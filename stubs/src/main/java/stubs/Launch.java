package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for the launch of Fabric Loader and NeoForge's FML: applies the mod's mixins, starts the
 * mod, then the stand-in server. Arguments: fabric [intermediary], or neoforge and the @Mod class.
 */
public final class Launch {

    public static void main(String[] args) throws Exception {
        boolean neoforge = args[0].equals("neoforge");
        List<String> configs = new ArrayList<>();
        List<String> mods = new ArrayList<>();
        if (neoforge) {
            Matcher mixin = Pattern.compile("config\\s*=\\s*\"(.+)\"").matcher(resource("META-INF/neoforge.mods.toml"));
            while (mixin.find()) configs.add(mixin.group(1));
            mods.add(args[1]);
        } else {
            JsonObject mod = JsonParser.parseString(resource("fabric.mod.json")).getAsJsonObject();
            mod.getAsJsonArray("mixins").forEach(config -> configs.add(config.getAsString()));
            mod.getAsJsonObject("entrypoints").getAsJsonArray("main").forEach(main -> mods.add(main.getAsString()));
        }

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        configs.forEach(Mixins::addConfiguration);
        // Mixin applies nothing before the DEFAULT phase, which a loader enters once the mods are known.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        Thread.currentThread().setContextClassLoader(MixinHost.LOADER);
        for (String name : mods) {
            // A NeoForge mod starts in its constructor, a Fabric one in onInitialize.
            Object mod = MixinHost.LOADER.loadClass(name).getConstructor().newInstance();
            if (!neoforge) mod.getClass().getMethod("onInitialize").invoke(mod);
        }
        MixinHost.LOADER.loadClass("net.minecraft.server.MinecraftServer")
            .getMethod("main", String[].class).invoke(null, (Object) args);
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = Launch.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IOException(name + " is not on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
