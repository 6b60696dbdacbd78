/*
 * Generates the English language file during data generation. generateTranslations splits the work
 * into six groups (items, messages, HUD, GUI, options and advancements), and each group adds key
 * and text pairs to the shared builder. Most strings are literal. Several groups instead loop over
 * tables of ids or over enum constants, turning constant names into keys with lower() and into
 * display text with words(). That way a new enum constant gets a key without any edit here, and
 * renaming a constant changes both its key and its text.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.LandingGrade;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.core.HolderLookup;

/** English text for every translation key the mod uses. */
public class UpdraftLanguageProvider extends FabricLanguageProvider {
    /**
     * The registry lookup future is only passed through to the Fabric base class, and none of the
     * groups below read from it.
     */
    public UpdraftLanguageProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    public void generateTranslations(HolderLookup.Provider registries, TranslationBuilder b) {
        items(b);
        messages(b);
        hud(b);
        gui(b);
        options(b);
        advancements(b);
    }

    /** "top_left" reads as "Top left". */
    private static String words(String id) {
        // The whole id is lower-cased before underscores become spaces, so both the enum name
        // TOP_LEFT and the id top_left come out as "Top left"; only the first character is
        // capitalised again.
        String s = id.toLowerCase(Locale.ROOT).replace('_', ' ');
        // An empty id would throw here, because charAt(0) has no character to read.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    private static String lower(Enum<?> e) {
        return e.name().toLowerCase(Locale.ROOT);
    }

    private static void items(TranslationBuilder b) {
        // Each row is an id followed by its English name, and the id becomes the key
        // item.updraft.<id>; for example, {"sport_rig", "Sport Rig"} yields
        // item.updraft.sport_rig.
        String[][] items = {
            {"ripstop_canvas", "Ripstop Canvas"}, {"suspension_line", "Suspension Line"},
            {"round_parachute", "Round Parachute"}, {"sport_rig", "Sport Rig"}, {"base_rig", "BASE Rig"},
            {"swoop_rig", "Swoop Rig"}, {"tracking_suit", "Tracking Suit"}, {"pro_suit", "Pro Wingsuit"},
            {"bamboo_hang_glider", "Bamboo Hang Glider"}, {"canvas_hang_glider", "Canvas Hang Glider"},
            {"breeze_hang_glider", "Breeze Hang Glider"}, {"paraglider", "Paraglider"},
            {"motor_unit", "Motor Unit"}, {"paramotor", "Paramotor"}, {"variometer", "Variometer"},
            {"altimeter", "Altimeter"}, {"harness_kit", "Harness Kit"}, {"balloon_envelope", "Balloon Envelope"},
            {"balloon_basket", "Balloon Basket"}, {"balloon_burner", "Balloon Burner"},
            {"hot_air_balloon", "Hot Air Balloon"}, {"jump_logbook", "Jump Logbook"}};
        for (String[] item : items) {
            b.add("item.updraft." + item[0], item[1]);
        }
        // The three blocks get block keys rather than item keys, because their block items take
        // the block's description prefix, so these keys also name the items.
        b.add("block.updraft.rigging_table", "Rigging Table");
        b.add("block.updraft.wind_sock", "Wind Sock");
        b.add("block.updraft.landing_target", "Landing Target");
        b.add("entity.updraft.hot_air_balloon", "Hot Air Balloon");
        b.add("key.updraft.deploy", "Deploy Canopy");
        b.add("key.updraft.cutaway", "Cut Away");
        b.add("key.category.updraft.updraft", "Updraft");
        // These follow vanilla's death message form: %1$s is the player who died, and the .player
        // variant adds %2$s for the other entity involved.
        b.add("death.attack.updraft.hard_landing", "%1$s hit the ground too hard");
        b.add("death.attack.updraft.hard_landing.player", "%1$s hit the ground too hard whilst fighting %2$s");
        b.add("death.attack.updraft.freefall_impact", "%1$s forgot to pull");
        b.add("death.attack.updraft.freefall_impact.player", "%1$s forgot to pull whilst fleeing %2$s");
    }

    private static void messages(TranslationBuilder b) {
        b.add("message.updraft.flight_rejected", "Your gear can't fly like that; flight ended");
        b.add("message.updraft.not_packed", "Nothing packed to deploy: pack the rig first");
        b.add("message.updraft.snagged", "Your canopy is caught in the trees! Press %s to cut away");
        b.add("message.updraft.dragged", "The wind is dragging your canopy! Press %s to cut away");
        b.add("message.updraft.canopy_burned", "Your canopy burned away");
        b.add("message.updraft.canopy_collapsed", "Your canopy collapsed");
        b.add("message.updraft.canopy_collision", "Canopy collision with %s!");
        b.add("message.updraft.landing.perfect", "Perfect landing!");
        b.add("message.updraft.landing.good", "Good landing");
        b.add("message.updraft.landing.hard", "Hard landing");
        b.add("message.updraft.landing.crash", "Crash landing!");
        b.add("message.updraft.landing.plf", "(landing fall helped)");
        b.add("commands.updraft.debug.on", "Updraft debug overlay on");
        b.add("commands.updraft.debug.off", "Updraft debug overlay off");
        b.add("commands.updraft.wind.unavailable", "No wind data yet for this dimension");
        b.add("commands.updraft.wind.mean", "Wind from %s (%s°) at %s, gusting %s");
        b.add("commands.updraft.wind.lift", "Lift: thermal %s, ridge %s, heat %s");
        b.add("commands.updraft.wind.aloft", "%s above: wind from %s at %s");
        b.add("hint.updraft.rig", "Tip: you are wearing a rig. Jump from at least 10 blocks up to fall free, then press %s to open your canopy.");
        b.add("hint.updraft.freefall", "Tip: in freefall %s tracks forward and %s dives head-down. Press %s in good time to open your canopy.");
        b.add("hint.updraft.spread", "Tip: press %s to spread your wingsuit.");
        b.add("hint.updraft.wingsuit", "Tip: the wingsuit flies where you look: look down to go faster, up to slow down. %s folds the wings, %s opens your canopy.");
        b.add("hint.updraft.canopy", "Tip: steer with %s and %s. %s brakes, and flares just before touchdown; %s pulls the front risers. Hold %s as you land for a landing fall.");
        b.add("hint.updraft.glider", "Tip: jump or run off a drop of a few blocks with the hang glider in hand to launch. Steer with %s and %s; %s slows down, %s speeds up.");
        b.add("hint.updraft.paraglider", "Tip: press %s on open ground to lay out your paraglider, hold %s to pull it up and run until it lifts you. On a paramotor %s opens the throttle.");
        b.add("hint.updraft.trouble", "Tip: canopy trouble! Follow the prompt to clear it, or hold %s to cut away the main and press %s for the reserve.");
    }

    private static void hud(TranslationBuilder b) {
        b.add("hud.updraft.agl", "Height");
        b.add("hud.updraft.msl", "Altitude");
        b.add("hud.updraft.vertical", "Vertical");
        b.add("hud.updraft.airspeed", "Airspeed");
        b.add("hud.updraft.glide", "Glide");
        b.add("hud.updraft.fuel", "Fuel");
        b.add("hud.updraft.proximity", "Proximity");
        b.add("hud.updraft.gap", "GAP +%s");
        b.add("hud.updraft.pull", "PULL!");
        b.add("hud.updraft.gear.no_rig", "No rig!");
        b.add("hud.updraft.gear.main", "Main: %s");
        b.add("hud.updraft.gear.main_reserve", "Main: %s  Reserve: %s");
        // %% is an escaped percent sign in the format string, so "brakes %s%%" with 40 renders as
        // "brakes 40%".
        b.add("hud.updraft.gear.main_out", "Main out, brakes %s%%");
        b.add("hud.updraft.gear.reserve_out", "Reserve out, brakes %s%%");
        b.add("hud.updraft.gear.opening", "Opening...");
        b.add("hud.updraft.gear.inflating", "Inflating %s%%");
        b.add("hud.updraft.gear.stall", "STALL");
        b.add("hud.updraft.gear.big_ears", "Big ears");
        b.add("hud.updraft.gear.snagged", "Snagged in the trees");
        b.add("hud.updraft.gear.dragged", "Dragged! Press %s to cut away");
        b.add("hud.updraft.gear.no_fuel", "No fuel");
        // Each pack state gets a key from its serialized name; a serialized name such as
        // "cut_away" would give hud.updraft.pack.cut_away with the text "Cut away".
        for (PackState pack : PackState.values()) {
            b.add("hud.updraft.pack." + pack.getSerializedName(), words(pack.getSerializedName()));
        }
        for (CanopyTrouble trouble : CanopyTrouble.values()) {
            // NONE gets no label, because there is no trouble to show.
            if (trouble != CanopyTrouble.NONE) {
                // The label is the words() form upper-cased with an exclamation mark; a constant
                // named LINE_TWIST would give "LINE TWIST!" under hud.updraft.trouble.line_twist.
                b.add("hud.updraft.trouble." + lower(trouble), words(trouble.name()).toUpperCase(Locale.ROOT) + "!");
            }
        }
        // These hints are written by hand beside the generated trouble keys, with a .hint suffix,
        // so a new trouble constant gets a label from the loop but no hint.
        b.add("hud.updraft.trouble.line_twist.hint", "Kick out: alternate %s / %s");
        b.add("hud.updraft.trouble.partial.hint", "Cut away (%s), then deploy the reserve (%s)");
        b.add("hud.updraft.trouble.collapse.hint", "Hands up, let it refill");
        b.add("hud.updraft.ground.inflate", "Hold %s to pull the wing up");
        b.add("hud.updraft.ground.run_motor", "Run, and press %s for throttle");
        b.add("hud.updraft.ground.run", "Run until the wing lifts you");
        b.add("hud.updraft.balloon.envelope", "Envelope");
        b.add("hud.updraft.balloon.wind_above", "Wind above");
        b.add("hud.updraft.balloon.wind_below", "Wind below");
        b.add("hud.updraft.balloon.burner", "Burner on");
        b.add("hud.updraft.balloon.no_fuel", "Out of fuel");
        b.add("hud.updraft.balloon.pilot_hint", "%s burner · %s vent · %s leave");
        b.add("hud.updraft.balloon.passenger_hint", "%s to leave the basket");
        b.add("hud.updraft.debug.title", "Updraft debug");
        b.add("hud.updraft.debug.wind", "Wind %s %s, gusts %s");
        b.add("hud.updraft.debug.lift", "Thermal %s ridge %s heat %s");
        // Sun, rain and thunder are shown with an escaped percent sign, while rotor has none.
        b.add("hud.updraft.debug.air", "Sun %s%% rain %s%% thunder %s%% rotor %s");
        b.add("hud.updraft.debug.polar", "Polar: trim glide %s:1 at %s");
    }

    private static void gui(TranslationBuilder b) {
        b.add("gui.updraft.rigging.pack", "Pack");
        b.add("gui.updraft.rigging.pack.tooltip", "Pack every unpacked canopy at full quality");
        b.add("gui.updraft.rigging.pack.replace", "The main was cut away: a new canopy costs %s ripstop canvas");
        b.add("gui.updraft.rigging.repair", "Repair");
        b.add("gui.updraft.rigging.repair.tooltip", "Each ripstop canvas restores %s%% durability");
        b.add("gui.updraft.rigging.dye", "Dye");
        b.add("gui.updraft.rigging.dye.tooltip", "First dye colours the fabric, second the accents");
        b.add("gui.updraft.rigging.pattern", "Canopy pattern");
        b.add("gui.updraft.rigging.auto_on", "Automatic activation: on");
        b.add("gui.updraft.rigging.auto_off", "Automatic activation: off");
        b.add("gui.updraft.rigging.empty", "Place a rig or other gear here");
        // The spaces around "Main " and " Reserve " are part of the text, so they keep words apart
        // wherever these strings are joined with others.
        b.add("gui.updraft.rigging.main", "Main ");
        b.add("gui.updraft.rigging.reserve", " Reserve ");
        b.add("gui.updraft.rigging.condition", "Condition %s%%");
        b.add("gui.updraft.logbook.title", "Jump Logbook");
        b.add("gui.updraft.logbook.empty", "No jumps logged yet.");
        b.add("gui.updraft.logbook.total", "%s jumps logged");
        b.add("gui.updraft.logbook.entry", "#%s %s · %s");
        b.add("gui.updraft.logbook.stats", "Exit %s · flown %s · top %s · freefall %ss");
        b.add("gui.updraft.logbook.proximity", " · proximity %s");
        b.add("gui.updraft.logbook.page", "Page %s / %s");
        // Every flight mode gets a logbook label: NONE and GLIDER are spelled out by hand, and any
        // other constant falls back to its words() form, so a constant named PARAGLIDER would read
        // "Paraglider".
        for (FlightMode mode : FlightMode.values()) {
            // The default branch covers constants added later, so a new flight mode still gets
            // text without any edit here.
            b.add("gui.updraft.logbook.mode." + lower(mode), switch (mode) {
                case NONE -> "On foot";
                case GLIDER -> "Hang glider";
                default -> words(mode.name());
            });
        }
        // Each grade reads as its words() form plus " landing"; HARD, for example, gives "Hard
        // landing" under gui.updraft.logbook.grade.hard.
        for (LandingGrade grade : LandingGrade.values()) {
            b.add("gui.updraft.logbook.grade." + lower(grade), words(grade.name()) + " landing");
        }
        // The none label is added by hand after the loop, with the text "Impact".
        b.add("gui.updraft.logbook.grade.none", "Impact");
        b.add("tooltip.updraft.main", "Main: %s");
        b.add("tooltip.updraft.reserve", "Reserve: %s");
        // The text begins with ", " so it reads as a continuation when placed after another part
        // of a tooltip.
        b.add("tooltip.updraft.quality", ", quality %s%%");
        b.add("tooltip.updraft.auto_deploy", "Automatic activation: on");
        b.add("tooltip.updraft.harnessed", "Harnessed: carries a rig");
        b.add("tooltip.updraft.wet", "Wet: let it dry in the sun");
        b.add("tooltip.updraft.fuel", "Fuel: %s / %s");
        b.add("tooltip.updraft.condition", "Condition: %s%%");
        b.add("tooltip.updraft.worn_out", "Worn out: repair it at a rigging table");
    }

    private static void options(TranslationBuilder b) {
        b.add("options.updraft.title", "Updraft Settings");
        b.add("options.updraft.header.hud", "Flight display");
        b.add("options.updraft.header.camera", "Camera");
        b.add("options.updraft.header.sound", "Sound");
        b.add("options.updraft.header.effects", "Effects");
        b.add("options.updraft.header.server", "Server gameplay");
        b.add("options.updraft.header.server_locked", "Server gameplay (needs operator permission)");
        b.add("options.updraft.reset_hints", "Show tips again");
        // Each row is an option id, its label and its tooltip, and both keys share the id;
        // hud_scale, for example, gives options.updraft.hud_scale and
        // options.updraft.hud_scale.tooltip.
        String[][] options = {
            {"hud", "Flight HUD", "Shows the instrument panel while flying"},
            {"hud_anchor", "HUD Position", "Which screen corner the panel sits in"},
            {"hud_scale", "HUD Scale", "Size of the instrument panel"},
            {"speed_unit", "Speed Unit", "Unit for airspeed and wind"},
            {"altitude_unit", "Altitude Unit", "Unit for heights"},
            {"camera_roll", "Camera Roll", "Tilts the view as you bank"},
            {"camera_roll_strength", "Roll Strength", "How far the view tilts"},
            {"fov_effect", "Speed FOV", "Widens the view at high speed"},
            {"speed_shake", "Speed Shake", "Shakes the view at very high speed"},
            {"reduced_motion", "Reduced Motion", "Turns off roll, shake and the opening jolt"},
            {"wind_volume", "Wind Volume", "Loudness of the rushing wind"},
            {"vario_volume", "Variometer Volume", "Loudness of the variometer beeps"},
            {"pull_beeps", "Pull Warning Beeps", "The altimeter beeps when it is time to deploy"},
            {"pull_margin", "Pull Warning Margin", "Extra height above the safe deploy height for the warning"},
            {"wind_streaks", "Wind Streaks", "Streaks of air rushing past at speed"},
            {"thermal_motes", "Thermal Motes", "Drifting motes that show rising air"},
            {"auto_deploy_height", "Automatic Activation Height", "Height above ground at which an armed rig opens by itself"},
            {"preset", "Preset", "Overall difficulty that scales the values below"},
            {"malfunctions", "Malfunctions", "Canopies can open with line twists, partials or collapses"},
            {"landing_damage", "Landing Damage", "Damage from hard landings"},
            {"wind_strength", "Wind Strength", "Strength of the mean wind"},
            {"thermal_strength", "Thermal Strength", "Strength of thermals"},
            {"turbulence", "Turbulence", "Strength of gusts"},
            {"gear_wear", "Gear Wear", "How fast gear wears out"},
            {"phantoms", "Phantoms", "Whether phantoms hunt high flyers at night"},
            {"field_packing", "Field Packing", "Rigs can be packed anywhere by holding use"},
            {"field_pack_seconds", "Field Pack Time", "Seconds of holding use to pack a rig in the field"},
            {"tree_snags", "Tree Snags", "Canopies catch in trees"},
            {"wind_charge_boost", "Wind Charge Boost", "Wind charges boost you along in flight"}};
        for (String[] option : options) {
            b.add("options.updraft." + option[0], option[1]);
            b.add("options.updraft." + option[0] + ".tooltip", option[2]);
        }
        // The values of each option enum get keys under their option, as
        // options.updraft.<option>.<value>; a HudAnchor constant named TOP_LEFT would read "Top
        // left".
        enumValues(b, "hud_anchor", ClientConfig.HudAnchor.values());
        enumValues(b, "speed_unit", ClientConfig.SpeedUnit.values());
        enumValues(b, "altitude_unit", ClientConfig.AltitudeUnit.values());
        enumValues(b, "preset", CommonConfig.Preset.values());
        enumValues(b, "phantoms", CommonConfig.PhantomMode.values());
    }

    /**
     * Takes the constants as a plain Enum array, so one helper serves every option enum; both the
     * key and the text come from the constant's name, not from any serialized name.
     */
    private static void enumValues(TranslationBuilder b, String option, Enum<?>[] values) {
        for (Enum<?> value : values) {
            b.add("options.updraft." + option + "." + lower(value), words(value.name()));
        }
    }

    private static void advancements(TranslationBuilder b) {
        // Each row is an advancement id, its title and its description, written to
        // advancements.updraft.<id>.title and .description. The ids rigger and bullseye are the
        // same strings that the rigging table's pack button and the landing listener pass to
        // UpdraftCriteria.trigger.
        String[][] advancements = {
            {"root", "Updraft", "Get hold of ripstop canvas, the stuff of canopies"},
            {"rigger", "Rigger", "Pack a rig at a rigging table"},
            {"field_pack", "Field Pack", "Pack a rig by hand, out in the field"},
            {"first_jump", "First Jump", "Land under a canopy"},
            {"hop_and_pop", "Hop and Pop", "Open your main within two seconds of leaving"},
            {"ground_rush", "Ground Rush", "Land well on a BASE canopy from less than 80 blocks"},
            {"terminal", "Terminal Velocity", "Fall at terminal speed"},
            {"cutaway", "Plan B", "Cut away your main and fly the reserve"},
            {"perfect_flare", "Perfect Flare", "Make a perfect landing under a ram-air canopy"},
            {"bullseye", "Bullseye", "Land on a landing target"},
            {"rolling_with_it", "Rolling With It", "Let a landing fall save a hard landing"},
            {"wet_landing", "Wet Landing", "Come down in water"},
            {"treetop_tangle", "Treetop Tangle", "Snag your canopy in the trees"},
            {"spread_wings", "Spread Your Wings", "Fly a wingsuit for ten seconds"},
            {"proximity", "Proximity", "Fly a wingsuit fast and close to the terrain for three seconds"},
            {"thread_the_needle", "Thread the Needle", "Fly a wingsuit through a gap"},
            {"hang_glider", "Hang Time", "Launch a hang glider"},
            {"thermal_rider", "Thermal Rider", "Climb 100 blocks in a thermal"},
            {"cross_country", "Cross Country", "Fly 1000 blocks on a glider or paraglider"},
            {"paraglider", "Paraglider Pilot", "Land a paraglider"},
            {"balloon_pilot", "Balloon Pilot", "Take a hot air balloon up"},
            {"balloon_jump", "Balloon Jump", "Jump from a balloon and land under a canopy"}};
        for (String[] advancement : advancements) {
            b.add("advancements.updraft." + advancement[0] + ".title", advancement[1]);
            b.add("advancements.updraft." + advancement[0] + ".description", advancement[2]);
        }
    }
}
