/*
 * Runs a full-screen branching picture story. The run thread steps a screen state machine kept in
 * screenState, paint draws the screen that value selects, and keyPressed and pointerPressed change
 * the fields that both of them read. Startup reads config.txt, then images and fonts, then the
 * language table and the scenario, which parseScenario and splitUnderscore turn into per-scene
 * arrays. Menus are bands that open and close as the shared progress counter moves by 3 per frame,
 * and once a carousel band has closed, run acts on its centre icon. Each scene either offers
 * choices that are scored in sceneScores or, for type 'A', runs a timed aiming round in which the
 * number of moves picks the next scene.
 */
package main;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class GameCanvas
extends Canvas
implements Runnable {
    /**
     * Owner object; its exit() ends the application after the run loop stops and sound is closed.
     */
    private game midlet;
    /**
     * Set by hideNotify only when the player was playing, so showNotify resumes music only if
     * hiding the canvas had stopped it.
     */
    private boolean paused = false;
    /**
     * Config slot 0. It picks the key remapping in keyPressed, makes loadImages put anim.png into
     * bgImage for "mote1" and "mot", sends "mote1" to settings screen 11 instead of 7, and makes
     * "nk" restart music on new scenes and at the end screen.
     */
    static String gameCode = "nk";
    /**
     * Config slot 1. It builds the file names lang_<code>.txt and scenario_<code>.txt. The value
     * "eu" makes startup show the language carousel first, and that carousel overwrites this field
     * before loading.
     */
    private static String langCode = "pl";
    /**
     * Config slots 2 and 3 set the drawing area. Layout in this class reads these two values and
     * never asks the canvas for its size.
     */
    private static int screenWidth = 240;
    private static int screenHeight = 320;
    /**
     * Frame delay in milliseconds, from config slot 4. Menu band frames sleep del, text bands
     * sleep del/2, text-screen bobbing sleeps 2*del, and the choice arrow pulse sleeps del<<1.
     */
    private int del = 50;
    /**
     * Milliseconds per animation frame in moveHand, from config slot 5. One hand move blocks for
     * animFrames*shotDelay, for example 4*30 = 120 ms.
     */
    private int shotDelay = 30;
    /**
     * The colours below come from config slots 7 to 11 as hexadecimal RGB. colorFrame fills every
     * wedge arrow.
     */
    private int colorFrame;
    /**
     * Fill of an open band when transMode is 0.
     */
    private int bgColor;
    /**
     * Fill of the choice-scene text box when the face's answerKey entry is '1' and modeFlag is not
     * 1.
     */
    private int colorCorrect;
    /**
     * Fill of the choice-scene text box when the face's answerKey entry is not '1' and modeFlag is
     * not 1.
     */
    private int colorWrong;
    /**
     * Default text box fill. Texts without a face ('@') keep it, and so do aiming results unless
     * one of the tints applies.
     */
    private int colorHighlight;
    /**
     * Config slot 14. A value of 1 replaces the flat colorCorrect and colorWrong fills with blue
     * and red tints that pulse with the pulse counter.
     */
    private int modeFlag = 0;
    /**
     * Config slot 15. A value of 1 or more opens the sound prompt (screen 4) after loading and
     * lets the settings rows change sound; otherwise loading goes straight to the main carousel.
     */
    private int startLevel = 1;
    /**
     * Config slot 16. A value of 1 makes bands draw trans.png from the top-left corner instead of
     * filling bgColor. It drops to 0 when trans.png fails to load, and loadImages also drops it
     * when game.num_of_channels is 2 or less.
     */
    private int transMode = 0;
    /**
     * Config slot 18. With 1, starting a game loads photo.png into mainImg, and scene pictures go
     * into bgImage, drawn centred over it, instead of replacing mainImg.
     */
    private int photoMode = 0;
    /**
     * Config slot 19. A value of 1 loads back.png and draws it at the top right of choice scenes.
     */
    private int backFlag = 0;
    /**
     * Config slot 26. It is the y at which one quarter-height strip of anim.png is drawn, and any
     * value of 1 or more turns the animation and its reloads on.
     */
    private int animY = 0;
    /**
     * True from the set-up of an 'A' scene until the countdown reaches 0. While it is set,
     * direction keys arm hand moves and fire does not advance resultSlot.
     */
    private boolean aimingActive = false;
    /**
     * Config slot 17, indexed by face letter minus 'A' (65). A '1' at that index gives the face
     * the correct colour; for example, face 'C' reads index 2.
     */
    private String answerKey;
    /**
     * Config slots 20 to 24, in order: the labels for icon columns 9 to 13 of the language
     * carousel.
     */
    private static String[] languageNames;
    /**
     * Set from config slot 25 being exactly "1". It shows statusText, the face letter and the move
     * count on screen.
     */
    private boolean showDebug = false;
    /**
     * Number of frames played for each hand move. loadImages sets it to 4 to match the four strips
     * that paint cuts from anim.png.
     */
    private int animFrames = 2;
    /**
     * Peak of bobOffset for menu arrows. loadConfig lowers it to 5 on screens narrower than 170
     * pixels.
     */
    private int maxBounce = 10;
    /**
     * Set when a scene releases iconsImage and hands over to the in-game menu. State 3 then
     * reloads icons_main.png, and trans.png when allowed, once, and clears the flag.
     */
    private boolean reloadMenuImages = false;
    /**
     * Runs a CountdownTask every second, starting with the first key of an aiming round. It is
     * cancelled when the round is left for the menu.
     */
    private Timer timer;
    /**
     * Centre of the hand image, since paint draws it with anchor 3 (HCENTER|VCENTER). It moves in
     * steps of half the image size.
     */
    private int handX = 0;
    private int handY = 0;
    /**
     * Move counts that split the aiming result: below shot_threshold1 picks transitions[0], above
     * shot_threshold2 picks transitions[1], and anything from 20 to 40 picks transitions[2].
     */
    private int shot_threshold2 = 40;
    private int shot_threshold1 = 20;
    /**
     * Hand moves made in the current aiming round. A move only counts when it stays on screen.
     */
    private int num_of_shots = 0;
    /**
     * Language table filled by loadLanguage. Row 0 holds loading texts, 1 carousel labels, 2
     * settings labels, 3 the two scrolling texts and 4 the hints.
     */
    private static String[][] txt = new String[5][];
    /**
     * Debug line drawn at (5,5) when showDebug is set. In scenes it is rebuilt from the current
     * face letter.
     */
    private String statusText = "";
    /**
     * Wrapped scenario texts, one array of lines per text index. parseScenario allocates text
     * count + 1 rows, and loadScenario fills them in file order.
     */
    private static String[][] storyTexts;
    /**
     * Scene definitions from scenario.txt. Index 0 holds the scene count as text, and scenes start
     * at 1.
     */
    private static String[] scenes;
    /**
     * Per-scene counter. It is 0 until the scene is visited and is raised to 1 on first load.
     * Choice scenes then add the confirmed choice, while 'V' scenes add one per visit up to 3.
     * Starting a new game clears it.
     */
    private static int[] sceneScores;
    /**
     * Wrapped hints. Entry 0 shows until the first key in a scene, 1 in multi-choice scenes until
     * dismissed, and 2 before an aiming round starts.
     */
    private static String[][] hintStrings = new String[3][];
    /**
     * In menus this holds icons_main.png: two rows of iconsSize tiles, with row 1 for plain icons
     * and row 0 for the centre one. In scenes it holds faces.png: one row of faceSize tiles with
     * face 'A' first.
     */
    private Image iconsImage;
    /**
     * Shared slot for trans.png (band background), anim.png (aiming strips) or, in photo mode, the
     * scene picture. Each load replaces whatever it held before.
     */
    private Image bgImage = null;
    /**
     * Holds the logo, then title.png, then scene pictures or photo.png. It is drawn centred behind
     * most screens.
     */
    private static Image mainImg;
    private Image backImage;
    private Image handImage = null;
    private Image timerImage = null;
    /**
     * 1-based strip number into anim.png. paint draws strip animFrame-1 of four, so values 1 to 4
     * select a strip.
     */
    private int animFrame = 1;
    /**
     * Seconds left in an aiming round that was left for the menu. State 3 restarts the countdown
     * from it when the scene resumes, then clears it.
     */
    private int remTimer;
    /**
     * Guards the one-time load of hand.png across aiming scenes.
     */
    private boolean handLoaded = false;
    /**
     * Stream shared by readResource and readChars; readChars reads from whatever readResource
     * opened last.
     */
    private InputStream in = null;
    /**
     * Whether a direction key is held in an aiming round. keyPressed sets it. keyReleased, leaving
     * for the menu, the end of the round and a move that hits the screen edge clear it. While it
     * is set, run replays moveHand(lastKey).
     */
    private static boolean keyHeld = false;
    /**
     * Last key code pressed in an aiming scene; run replays it while keyHeld is set.
     */
    private static int lastKey = 0;
    /**
     * Height of faces.png, also used as the width of each square face tile.
     */
    private int faceSize = 0;
    /**
     * Has two uses. On the loading screen it toggles every 500 ms to flash txt[0][1]. On screens 5
     * and 6, true means the text must be wrapped again into line.
     */
    private boolean blink = true;
    /**
     * Whether the up arrow shows on text screens. Scrolling down sets it; returning to the top or
     * confirming clears it.
     */
    private boolean show_cursor = true;
    /**
     * Shared animation counter. On screen 1 it is the loading progress (20, 50, 60, 80); elsewhere
     * it is the current half-height of the open band in pixels. Closing drives it below 0, which
     * triggers the band's action in run.
     */
    private static int progress = 20;
    /**
     * Selected settings row, counted from the bottom: 0 is the txt[2][1] row that closes, 1 is
     * sound on/off, and 2 is volume (screen 7 only).
     */
    private static int menuIndex = 0;
    /**
     * Height of the wrapped text on screens 5 and 6 (line count * bodyHeight), recomputed on every
     * paint.
     */
    private int scrollMax = 0;
    /**
     * Pixels the text is scrolled up, in steps of bodyHeight. It resets to 0 whenever a text
     * screen is entered.
     */
    private int scrollPos = 0;
    /**
     * Sound choice shown by the prompt and settings labels. The settings keys change it together
     * with SoundManager.enabled.
     */
    private static boolean soundOn = false;
    /**
     * firstHint and choiceHint are cleared once and never set again, so each hint shows only in
     * the first scene that uses it. aimHint is re-armed by every 'A' scene.
     */
    private boolean firstHint = true;
    private boolean choiceHint = true;
    private boolean aimHint = true;
    /**
     * Scene to load next, where 1 is the first scene. After loading it holds the number from the
     * scene's own field 0, which is also that scene's sceneScores index.
     */
    private static int drawScene = 1;
    /**
     * Last loaded 'A', 'D' or 'C' scene. A transition written as "%" resolves to it.
     */
    private static int returnScene = 0;
    /**
     * Picture letter of the current scene (field 1). Pictures are /obr<letter>.png, and '%' keeps
     * the current picture.
     */
    private static char newImage = 'B';
    /**
     * Letter of the picture loaded now. A scene reloads its picture only when its letter differs.
     */
    private static char loadedImage = 'D';
    /**
     * Scene type from field 2. 'A' runs an aiming round; 'D', 'C' and 'G' let the player cycle
     * choices; 'R' and 'V' pick the choice themselves; 'F' goes to the end screen on confirm.
     */
    private static char showQuestion = 'D';
    /**
     * Field 3: the scene whose sceneScores value an 'R' scene uses as its choice index.
     */
    private static int scoreTest;
    /**
     * Field 4: the number of choices. Each choice has two faces, one transition and two text
     * indices.
     */
    private static int choiceCount = 1;
    /**
     * Two entries per choice: [2c] is the face for the question and [2c+1] the face for the reply,
     * with '@' meaning no face. The array has room for five choices.
     */
    private static char[] faceLetters = new char[10];
    /**
     * Next scene for each choice, up to five.
     */
    private static int[] transitions = new int[5];
    /**
     * Two entries per choice, parallel to faceLetters: the storyTexts rows for the question and
     * for the reply.
     */
    private static int[] textIndices = new int[10];
    /**
     * Tile size of icons_main.png, half its height.
     */
    private int iconsSize = 0;
    /**
     * True while run must parse and set up drawScene. Until it clears, screen 8 paints nothing and
     * keyPressed ignores keys.
     */
    private boolean loadingScene = true;
    /**
     * Scratch buffer. splitUnderscore returns scene fields in it, and screens 5 and 6 store their
     * wrapped text in it.
     */
    private static String[] line = new String[40];
    /**
     * Selected choice index, from 0 to choiceCount-1.
     */
    private int choice = 0;
    /**
     * 0 while the question is shown and 1 after confirming. The shown text and face sit at index
     * 2*choice+reply; for example, choice 1 with reply 1 uses slot 3.
     */
    private int reply = 0;
    /**
     * Height of the text box: bodyHeight times the number of wrapped lines shown.
     */
    private int boxHeight = 0;
    /**
     * Counter that bounces between 0 and 5. It shifts the choice arrows and lightens the tints by
     * 5 per step.
     */
    private int pulse = 0;
    /**
     * Text slot of the aiming result. It is 0 while aiming, then 0, 2 or 4; fire raises it by one
     * to show the reply and by one more to move on.
     */
    private static int resultSlot = 0;
    /**
     * True while a band opens or closes; keyPressed drops every key while it is set.
     */
    private boolean bandMoving = false;
    /**
     * True from the start of a game until the return to the title. While it is set, text and
     * settings screens go back to the in-game carousel (3) instead of the main one (2).
     */
    private boolean inGame = false;
    /**
     * Direction and amount of the bobbing offset that moves the menu arrows, from 0 up to
     * maxBounce (5 on text screens).
     */
    private boolean bob_up = true;
    private int bobOffset = 0;
    /**
     * Band direction. Keys flip it to false to close the band, run acts once progress passes below
     * 0, and it is set back to true before the next band opens.
     */
    private boolean opening = true;
    /**
     * sliding stays true for the whole slide, and slidingLeft or slidingRight picks the direction
     * in which run moves slideX.
     */
    private boolean sliding = false;
    private boolean slidingLeft = false;
    private boolean slidingRight = false;
    /**
     * Icon columns of the main carousel; slot 2 is the centre and the selected item. Column 0
     * starts a game, 1 exits, 2 and 3 open the text screens and 4 opens settings.
     */
    private int[] slotOrder = {3, 1, 0, 4, 2};
    /**
     * In-game carousel: column 5 returns to the title, 6 resumes the scene, and 2 to 4 work as in
     * slotOrder.
     */
    private int[] slotOrder2 = {3, 5, 6, 4, 2};
    /**
     * Language carousel: columns 9 to 13 set en, es, fr, it and de.
     */
    private int[] slotOrder3 = {12, 13, 9, 10, 11};
    /**
     * Scratch copy used while rotating a carousel array.
     */
    private int[] rotated = {0, 1, 2, 3, 4};
    /**
     * Gap between carousel icons. States 2 and 9 recompute it as (screenWidth - 3*iconsSize)/3,
     * for example (240 - 120)/3 = 40 with 40-pixel icons.
     */
    private int slideRange = (screenWidth << 1) / 5;
    /**
     * Slide offset. A slide ends at one icon pitch (slideRange + iconsSize); the array then
     * rotates and slideX returns to 0.
     */
    private int slideX = 0;
    /**
     * Loop counter shared by the carousel loops in paint and run.
     */
    private int slotIndex = 0;
    /**
     * Half-height of the text band on screens 5, 6 and 10. On screens 5 and 6 a value of 0 means
     * it must be recomputed.
     */
    private int startLine = 0;
    /**
     * Half-height of the open band; the icon row and labels are placed relative to the screen
     * centre using it.
     */
    private int boxTop = 0;
    /**
     * Current screen: 0 logo, 1 loading, 2 main carousel, 3 in-game carousel, 4 sound prompt, 5
     * and 6 text screens, 7 and 11 settings, 8 scene, 9 language carousel, 10 end text.
     */
    private int screenState = 0;

    /**
     * Resets the static progress, menuIndex and soundOn, which keep their values between canvas
     * instances, shows logo.png and reads config.txt before any screen is drawn.
     */
    public GameCanvas(game game2) {
        this.midlet = game2;
        progress = 20;
        menuIndex = 0;
        soundOn = false;
        this.setFullScreenMode(true);
        try {
            mainImg = Image.createImage("/logo.png");
            this.statusText = "zaladowano logo";
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            this.statusText = "nie zaladowano logo";
        }
        // loadConfig replaces the screen size, colours and flags that every later step reads, so
        // it must finish before run starts.
        this.loadConfig();
        this.statusText = "zaladowano konfiguracje";
    }

    /**
     * Reads config.txt as lines of key=value in a fixed order. Only the value after the first '='
     * is kept, so the slot number, not the key, decides what a line means.
     */
    private void loadConfig() {
        int n = 0;
        String string = "";
        String string2 = "";
        // There is room for 28 values and slots 0 to 26 are read, so the file needs at least 27
        // kept lines and no more than 28.
        String[] stringArray = new String[28];
        try {
            string = this.readResource("/config.txt");
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        // A line is stored only when a newline ends it, so the last line needs a trailing newline.
        // Lines of 4 characters or fewer are skipped and take no slot.
        for (int i = 0; i < string.length(); ++i) {
            if (string.charAt(i) == '\n') {
                if (string2.length() > 4) {
                    // Without '=', indexOf returns -1, so the whole line is kept; "width=240"
                    // keeps "240".
                    stringArray[n] = string2.substring(string2.indexOf("=") + 1);
                    System.out.println(string2);
                    ++n;
                }
                string2 = "";
                continue;
            }
            // Carriage returns are dropped so CRLF files parse the same as LF files.
            if (string.charAt(i) == '\r') continue;
            string2 = new StringBuffer().append(string2).append(string.charAt(i)).toString();
        }
        gameCode = stringArray[0];
        langCode = stringArray[1];
        screenWidth = Integer.parseInt(stringArray[2]);
        screenHeight = Integer.parseInt(stringArray[3]);
        this.del = Integer.parseInt(stringArray[4]);
        this.shotDelay = Integer.parseInt(stringArray[5]);
        // Slots 6, 12 and 13 are parsed and their values dropped, yet each must still be a valid
        // number or parsing throws.
        Integer.parseInt(stringArray[6]);
        // Colours are parsed as hexadecimal; for example, "FF0000" gives 0xFF0000, the packed RGB
        // form Graphics.setColor takes.
        this.colorFrame = Integer.parseInt(stringArray[7], 16);
        this.bgColor = Integer.parseInt(stringArray[8], 16);
        this.colorCorrect = Integer.parseInt(stringArray[9], 16);
        this.colorWrong = Integer.parseInt(stringArray[10], 16);
        this.colorHighlight = Integer.parseInt(stringArray[11], 16);
        Integer.parseInt(stringArray[12], 16);
        Integer.parseInt(stringArray[13], 16);
        this.modeFlag = Integer.parseInt(stringArray[14]);
        this.startLevel = Integer.parseInt(stringArray[15]);
        this.transMode = Integer.parseInt(stringArray[16]);
        this.answerKey = stringArray[17];
        this.photoMode = Integer.parseInt(stringArray[18]);
        this.backFlag = Integer.parseInt(stringArray[19]);
        languageNames = new String[5];
        languageNames[0] = stringArray[20];
        languageNames[1] = stringArray[21];
        languageNames[2] = stringArray[22];
        languageNames[3] = stringArray[23];
        languageNames[4] = stringArray[24];
        // Only the exact text "1" turns debug output on.
        if (stringArray[25].compareTo("1") == 0) {
            this.showDebug = true;
        } else {
            this.showDebug = false;
        }
        this.animY = Integer.parseInt(stringArray[26]);
        // Narrow screens bob the menu arrows half as far so they stay clear of the icons.
        if (screenWidth < 170) {
            this.maxBounce = 5;
        }
        // Asks the collector to reclaim the raw file text and line strings.
        System.gc();
    }

    /* Draws a filled triangle: 1 = pointing left, 2 = right, 3 = down, 4 = up. */
    private static void drawWedge(Graphics graphics, int n, int n2, int n3, int n4, int n5) {
        // Saves the caller's colour so it can be restored once the wedge is filled.
        int n6 = graphics.getColor();
        graphics.setColor(n);
        // n is the colour, n2 the size in columns or rows, and (n3, n4) the anchor point.
        switch (n5) {
            case 1: {
                for (int i = 0; i < n2; ++i) {
                    // Column i starts at x+i and spans 1+2i pixels centred on y. For n2 = 3 the
                    // heights are 1, 3, 5, so the tip is at (x, y) and the wedge widens to the
                    // right.
                    graphics.fillRect(n3 + i, n4 - i, 1, 1 + (i << 1));
                }
                break;
            }
            case 2: {
                for (int i = 0; i < n2; ++i) {
                    // Column i is 2*(n2-i)-1 pixels tall and centred on y. For n2 = 3 the heights
                    // are 5, 3, 1 from x to x+2, so the tip is at the right.
                    graphics.fillRect(n3 + i, n4 - n2 + i + 1, 1, 2 * (n2 - i) - 1);
                }
                break;
            }
            case 3: {
                for (int i = 0; i < n2; ++i) {
                    // Row i starts at x+i and is 2*(n2-i)-1 pixels wide, so rows shrink downward
                    // to a tip at (x+n2-1, y+n2-1).
                    graphics.fillRect(n3 + i, n4 + i, 2 * (n2 - i) - 1, 1);
                }
                break;
            }
            case 4: {
                for (int i = 0; i < n2; ++i) {
                    // Row i starts at x+n2-i and is 2i+1 pixels wide, so rows widen downward from
                    // a tip at (x+n2, y).
                    graphics.fillRect(n3 + n2 - i, n4 + i, i * 2 + 1, 1);
                }
                break;
            }
            default: {
                break;
            }
        }
        graphics.setColor(n6);
    }

    /**
     * Called when the canvas becomes visible again; it restarts music only when hideNotify had
     * stopped it.
     */
    protected final void showNotify() {
        if (this.paused) {
            this.paused = false;
            SoundManager.play();
        }
    }

    /**
     * Called when the canvas is hidden; it stops music and remembers that it did.
     */
    protected final void hideNotify() {
        // Only a playing player is paused and marked for resume.
        if (SoundManager.player.getState() == Player.STARTED) {
            this.paused = true;
            SoundManager.stop();
        }
    }

    /**
     * Only draws: every state change happens in run or in the key handlers, and each case reads
     * the fields they leave, above all progress for the band height.
     */
    protected final void paint(Graphics graphics) {
        switch (this.screenState) {
            // Logo on white, shown while run sleeps for a second in state 0.
            case 0: {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                graphics.setColor(0, 0, 0);
                // Anchor 3 is HCENTER|VCENTER, so images drawn with it are centred on the given
                // point.
                graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                break;
            }
            case 1: {
                if (mainImg != null) {
                    graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                }
                graphics.setColor(255, 255, 255);
                if (this.showDebug) {
                    graphics.drawString(this.statusText, 5, 5, 0);
                }
                // Of the values run sets (20, 50, 60, 80), only 60 lies in this range, so the bar
                // shows while hints are wrapped and sound is set up. Its fill width equals
                // progress inside an 80-pixel frame.
                if (progress > 50 && progress < 80) {
                    TextRenderer.drawText(graphics, txt[0][0], TextRenderer.hintFont, TextRenderer.hintMetrics, screenWidth / 2, screenHeight / 2, 0, false, true);
                    graphics.drawRect(screenWidth / 2 - 42, screenHeight / 2 + TextRenderer.bodyHeight + 2, 82, 6);
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(screenWidth / 2 - 41, screenHeight / 2 + TextRenderer.bodyHeight + 3, 80, 4);
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(screenWidth / 2 - 40, screenHeight / 2 + TextRenderer.bodyHeight + 4, progress, 3);
                }
                // Once loading has reached 80, txt[0][1] flashes on alternate 500 ms ticks as run
                // toggles blink.
                if (progress <= 75 || !this.blink) break;
                TextRenderer.drawWrappedText(graphics, TextRenderer.hintFont, TextRenderer.hintHeight, TextRenderer.hintMetrics, txt[0][1], screenWidth / 2, screenHeight / 2, 0, screenWidth - 40, false, true);
                break;
            }
            case 2: {
                graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                if (progress > 0) {
                    graphics.setColor(255, 255, 255);
                    // Half-height of the fully open band: the icon row, 10 pixels of padding and
                    // one menu line. With 40-pixel icons and 16-pixel menu text that is (40 + 16 +
                    // 10)/2 = 33.
                    this.boxTop = (this.iconsSize + TextRenderer.menuHeight + 10) / 2;
                    // Clips drawing to the band, which grows from the centre to 2*progress pixels
                    // tall, so the background and icons appear as it opens.
                    graphics.setClip(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    if (this.transMode == 1) {
                        graphics.drawImage(this.bgImage, 0, 0, 0);
                    } else {
                        graphics.setColor(this.bgColor);
                        graphics.fillRect(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    }
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(0, screenHeight / 2 - progress, screenWidth - 1, 2 * progress - 1);
                    this.slotIndex = 0;
                    while (this.slotIndex < 5) {
                        // Plain icons come from row 1 of iconsImage. Slot i sits at centre - 2
                        // pitches + i pitches + slideX, where a pitch is slideRange + iconsSize.
                        // On a 240 screen with 40-pixel icons and a 40 gap, the slots start at x
                        // -60, 20, 100, 180 and 260, so slots 0 and 4 wait off screen until a
                        // slide.
                        graphics.drawRegion(this.iconsImage, this.slotOrder[this.slotIndex] * this.iconsSize, this.iconsSize, this.iconsSize, this.iconsSize, 0, screenWidth / 2 - this.iconsSize / 2 - 2 * this.iconsSize - 2 * this.slideRange + this.slotIndex * this.slideRange + this.slotIndex * this.iconsSize + this.slideX, screenHeight / 2 - this.boxTop + 3, 0);
                        ++this.slotIndex;
                    }
                    // The centre icon is drawn again from row 0, on top of its plain version, and
                    // moves with slideX during a slide.
                    graphics.drawRegion(this.iconsImage, this.slotOrder[2] * this.iconsSize, 0, this.iconsSize, this.iconsSize, 0, screenWidth / 2 - this.iconsSize / 2 + this.slideX, screenHeight / 2 - this.boxTop + 3, 0);
                    // Left and right arrows on the label row; they move inward by bobOffset.
                    drawWedge(graphics, this.colorFrame, TextRenderer.menuHeight / 2 - 2, 2 + this.bobOffset, screenHeight / 2 - this.boxTop + 5 + this.iconsSize + TextRenderer.menuHeight / 2, 1);
                    drawWedge(graphics, this.colorFrame, TextRenderer.menuHeight / 2 - 2, screenWidth - TextRenderer.menuHeight / 2 - 2 - this.bobOffset, screenHeight / 2 - this.boxTop + 5 + this.iconsSize + TextRenderer.menuHeight / 2, 2);
                    // The label follows the centre icon column: 0 uses txt[1][0], 1 txt[1][1], 3
                    // txt[1][2], 2 txt[1][3] and 4 txt[1][4].
                    if (this.slotOrder[2] == 0) {
                        TextRenderer.drawText(graphics, txt[1][0], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                        break;
                    }
                    if (this.slotOrder[2] == 4) {
                        TextRenderer.drawText(graphics, txt[1][4], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                        break;
                    }
                    if (this.slotOrder[2] == 2) {
                        TextRenderer.drawText(graphics, txt[1][3], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                        break;
                    }
                    if (this.slotOrder[2] == 3) {
                        TextRenderer.drawText(graphics, txt[1][2], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                        break;
                    }
                    if (this.slotOrder[2] != 1) break;
                    TextRenderer.drawText(graphics, txt[1][1], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                    break;
                }
                break;
            }
            case 3: {
                if (mainImg != null) {
                    graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                }
                if (progress > 0) {
                    // Same layout and band height as the main carousel, fed from slotOrder2.
                    this.boxTop = (this.iconsSize + 10 + TextRenderer.menuHeight) / 2;
                    graphics.setClip(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    if (this.transMode == 1) {
                        graphics.drawImage(this.bgImage, 0, 0, 0);
                    } else {
                        graphics.setColor(this.bgColor);
                        graphics.fillRect(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    }
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(0, screenHeight / 2 - progress, screenWidth - 1, 2 * progress - 1);
                    this.slotIndex = 0;
                    while (this.slotIndex < 5) {
                        graphics.drawRegion(this.iconsImage, this.slotOrder2[this.slotIndex] * this.iconsSize, this.iconsSize, this.iconsSize, this.iconsSize, 0, screenWidth / 2 - this.iconsSize / 2 - 2 * this.iconsSize - 2 * this.slideRange + this.slotIndex * this.slideRange + this.slotIndex * this.iconsSize + this.slideX, screenHeight / 2 - this.boxTop + 3, 0);
                        ++this.slotIndex;
                    }
                    graphics.drawRegion(this.iconsImage, this.slotOrder2[2] * this.iconsSize, 0, this.iconsSize, this.iconsSize, 0, screenWidth / 2 - this.iconsSize / 2 + this.slideX, screenHeight / 2 - this.boxTop + 3, 0);
                    drawWedge(graphics, this.colorFrame, TextRenderer.menuHeight / 2 - 2, 2 + this.bobOffset, screenHeight / 2 - this.boxTop + 5 + this.iconsSize + TextRenderer.menuHeight / 2, 1);
                    drawWedge(graphics, this.colorFrame, TextRenderer.menuHeight / 2 - 2, screenWidth - TextRenderer.menuHeight / 2 - 2 - this.bobOffset, screenHeight / 2 - this.boxTop + 5 + this.iconsSize + TextRenderer.menuHeight / 2, 2);
                    // Columns 5 and 6 use txt[1][6] and txt[1][5]; the shared columns 2 to 4 use
                    // the same labels as the main carousel.
                    if (this.slotOrder2[2] == 5) {
                        TextRenderer.drawText(graphics, txt[1][6], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                        break;
                    }
                    if (this.slotOrder2[2] == 4) {
                        TextRenderer.drawText(graphics, txt[1][4], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                        break;
                    }
                    if (this.slotOrder2[2] == 2) {
                        TextRenderer.drawText(graphics, txt[1][3], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                        break;
                    }
                    if (this.slotOrder2[2] == 3) {
                        TextRenderer.drawText(graphics, txt[1][2], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                        break;
                    }
                    if (this.slotOrder2[2] != 6) break;
                    TextRenderer.drawText(graphics, txt[1][5], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                    break;
                }
                break;
            }
            case 4: {
                graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                // The sound prompt uses the same band height as the carousels, so one confirm tap
                // and the side keys behave alike.
                this.boxTop = (this.iconsSize + TextRenderer.menuHeight + 10) / 2;
                if (progress > 0) {
                    graphics.setClip(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    if (this.transMode == 1) {
                        graphics.drawImage(this.bgImage, 0, 0, 0);
                    } else {
                        graphics.setColor(this.bgColor);
                        graphics.fillRect(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    }
                    graphics.setColor(0, 0, 0);
                    if (this.showDebug) {
                        graphics.drawString(this.statusText, 5, 5, 0);
                    }
                    graphics.drawRect(0, screenHeight / 2 - progress, screenWidth - 1, 2 * progress - 1);
                    // With soundOn the prompt shows icon column 7 and txt[2][2], otherwise column
                    // 8 and txt[2][3]; the side keys flip soundOn.
                    if (soundOn) {
                        graphics.drawRegion(this.iconsImage, 7 * this.iconsSize, 0, this.iconsSize, this.iconsSize, 0, screenWidth / 2 - this.iconsSize / 2, screenHeight / 2 - this.boxTop + 3, 0);
                        TextRenderer.drawText(graphics, txt[2][2], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                    } else {
                        graphics.drawRegion(this.iconsImage, 8 * this.iconsSize, 0, this.iconsSize, this.iconsSize, 0, screenWidth / 2 - this.iconsSize / 2, screenHeight / 2 - this.boxTop + 3, 0);
                        TextRenderer.drawText(graphics, txt[2][3], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                    }
                    graphics.setColor(0, 0, 0);
                    drawWedge(graphics, this.colorFrame, TextRenderer.menuHeight / 2 - 2, 2 + this.bobOffset, screenHeight / 2 - this.boxTop + 5 + this.iconsSize + TextRenderer.menuHeight / 2, 1);
                    drawWedge(graphics, this.colorFrame, TextRenderer.menuHeight / 2 - 2, screenWidth - TextRenderer.menuHeight / 2 - 2 - this.bobOffset, screenHeight / 2 - this.boxTop + 5 + this.iconsSize + TextRenderer.menuHeight / 2, 2);
                    break;
                }
                break;
            }
            case 5:
            case 6: {
                if (!this.inGame || mainImg != null) {
                    graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                }
                if (progress > 0) {
                    graphics.setClip(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    if (this.transMode == 1) {
                        graphics.drawImage(this.bgImage, 0, 0, 0);
                    } else {
                        graphics.setColor(this.bgColor);
                        graphics.fillRect(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    }
                    // Total text height, used by the down-arrow test below and by the scroll limit
                    // in keyPressed.
                    this.scrollMax = line.length * TextRenderer.bodyHeight;
                    // Text starts startLine above the centre, so the fully open band just covers
                    // it, and it moves up by scrollPos.
                    TextRenderer.drawLines(graphics, line, line.length, TextRenderer.bodyFont, TextRenderer.bodyHeight, TextRenderer.bodyMetrics, screenWidth / 2, screenHeight / 2 - this.startLine + 3 - this.scrollPos, 1, true, false);
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(0, screenHeight / 2 - progress, screenWidth - 1, 2 * progress - 1);
                    // The down arrow shows while the text is taller than two thirds of the screen
                    // and has not been scrolled to its end; h = 320 gives a window of (320/3)<<1 =
                    // 212 pixels.
                    if (this.scrollMax > screenHeight / 3 << 1 && this.scrollPos < this.scrollMax - (screenHeight / 3 << 1)) {
                        drawWedge(graphics, this.colorFrame, TextRenderer.bodyHeight / 2 - 2, screenWidth - TextRenderer.bodyHeight, screenHeight / 2 + screenHeight / 3 - this.bobOffset - TextRenderer.bodyHeight / 2 - 2, 3);
                    }
                    if (!this.show_cursor) break;
                    // The up arrow shows after any scroll down, on the opposite side of the centre
                    // from the down arrow.
                    drawWedge(graphics, this.colorFrame, TextRenderer.bodyHeight / 2 - 2, screenWidth - TextRenderer.bodyHeight, screenHeight / 2 - screenHeight / 3 + this.bobOffset + 3, 4);
                    break;
                }
                break;
            }
            case 7: {
                if (!this.inGame || mainImg != null) {
                    graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                }
                if (progress > 0) {
                    // Settings band half-height: two and a half menu lines, for three rows.
                    this.boxTop = 5 * TextRenderer.menuHeight / 2;
                    graphics.setClip(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    if (this.transMode == 1) {
                        graphics.drawImage(this.bgImage, 0, 0, 0);
                    } else {
                        graphics.setColor(this.bgColor);
                        graphics.fillRect(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    }
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(0, 0, screenWidth, screenHeight);
                    graphics.drawRect(0, screenHeight / 2 - progress, screenWidth - 1, 2 * progress - 1);
                    // Rows from the top: the volume label with its number, sound on/off, and
                    // txt[2][1] at the bottom.
                    TextRenderer.drawText(graphics, new StringBuffer().append(txt[2][0]).append(" ").append(Integer.toString(SoundManager.volume)).toString(), TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - 2 * TextRenderer.menuHeight, 1, true, true);
                    TextRenderer.drawText(graphics, txt[2][1], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 + TextRenderer.menuHeight, 1, true, true);
                    if (soundOn) {
                        TextRenderer.drawText(graphics, txt[2][2], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - TextRenderer.menuHeight / 2, 1, true, true);
                    } else {
                        TextRenderer.drawText(graphics, txt[2][3], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - TextRenderer.menuHeight / 2, 1, true, true);
                    }
                    // The selection frame is grey with shade bobOffset*20, so it pulses with the
                    // bobbing; for example, an offset of 10 gives 200.
                    graphics.setColor(this.bobOffset * 20, this.bobOffset * 20, this.bobOffset * 20);
                    // Each step of menuIndex moves the frame up 1.5 menu lines, from the bottom
                    // row to the rows above.
                    graphics.drawRect(5, screenHeight / 2 + TextRenderer.menuHeight - 2 - menuIndex * (TextRenderer.menuHeight + TextRenderer.menuHeight / 2), screenWidth - 10, TextRenderer.menuHeight + 4);
                    graphics.drawRect(4, screenHeight / 2 + TextRenderer.menuHeight - 1 - menuIndex * (TextRenderer.menuHeight + TextRenderer.menuHeight / 2), screenWidth - 8, TextRenderer.menuHeight + 4);
                    // The bottom row gets no arrows since it only confirms.
                    if (menuIndex <= 0) break;
                    drawWedge(graphics, this.colorFrame, TextRenderer.menuHeight / 2 - 2, this.bobOffset + 5, screenHeight / 2 + TextRenderer.menuHeight + TextRenderer.menuHeight / 2 - menuIndex * (TextRenderer.menuHeight + TextRenderer.menuHeight / 2), 1);
                    drawWedge(graphics, this.colorFrame, TextRenderer.menuHeight / 2 - 2, screenWidth - this.bobOffset - 15, screenHeight / 2 + TextRenderer.menuHeight + TextRenderer.menuHeight / 2 - menuIndex * (TextRenderer.menuHeight + TextRenderer.menuHeight / 2), 2);
                    break;
                }
                break;
            }
            case 8: {
                // Nothing is drawn while run sets up a scene, so the previous frame stays on
                // screen.
                if (this.loadingScene) break;
                if (showQuestion != 'A') {
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    if (mainImg != null) {
                        graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                    }
                    if (this.photoMode == 1 && this.bgImage != null) {
                        graphics.drawImage(this.bgImage, screenWidth / 2, screenHeight / 2, 3);
                    }
                    if (this.backFlag == 1) {
                        graphics.drawImage(this.backImage, screenWidth - this.backImage.getWidth(), 0, 0);
                    }
                    if (this.showDebug) {
                        // Debug output shows the face letter of the text shown now.
                        this.statusText = new StringBuffer().append("Morda: ").append(faceLetters[2 * this.choice + this.reply]).toString();
                        graphics.drawString(this.statusText, 5, 5, 0);
                    }
                    // The box grows with the number of wrapped lines in the shown text.
                    this.boxHeight = TextRenderer.bodyHeight * storyTexts[textIndices[2 * this.choice + this.reply]].length;
                    graphics.setColor(this.colorHighlight);
                    // Texts without a face keep colorHighlight.
                    if (faceLetters[2 * this.choice + this.reply] != '@') {
                        if (this.modeFlag == 1) {
                            if (this.answerKey.charAt(faceLetters[2 * this.choice + this.reply] - 65) == '1') {
                                // In modeFlag 1 the box is tinted blue for a '1' in answerKey and
                                // red otherwise. The tint pulses as pulse runs 0..5, so
                                // channels vary from 204 to 229.
                                graphics.setColor(204 + 5 * this.pulse, 204 + 5 * this.pulse, 255);
                            } else {
                                graphics.setColor(255, 204 + 5 * this.pulse, 204 + 5 * this.pulse);
                            }
                        } else if (this.answerKey.charAt(faceLetters[2 * this.choice + this.reply] - 65) == '1') {
                            graphics.setColor(this.colorCorrect);
                        } else {
                            graphics.setColor(this.colorWrong);
                        }
                    }
                    // The box sits 2 pixels above the bottom edge, and its text starts at its top.
                    graphics.fillRoundRect(0, screenHeight - (this.boxHeight + 4), screenWidth - 1, this.boxHeight + 2, 10, 10);
                    graphics.setColor(0);
                    graphics.drawRoundRect(0, screenHeight - (this.boxHeight + 4), screenWidth - 1, this.boxHeight + 2, 10, 10);
                    if (this.firstHint) {
                        // The first-scene hint is drawn over the picture, centred on the screen.
                        TextRenderer.drawLines(graphics, hintStrings[0], hintStrings[0].length, TextRenderer.hintFont, TextRenderer.hintHeight, TextRenderer.hintMetrics, screenWidth / 2, screenHeight / 2, 0, true, true);
                    }
                    TextRenderer.drawLines(graphics, storyTexts[textIndices[2 * this.choice + this.reply]], storyTexts[textIndices[2 * this.choice + this.reply]].length, TextRenderer.bodyFont, TextRenderer.bodyHeight, TextRenderer.bodyMetrics, screenWidth / 2, screenHeight - this.boxHeight - 2, 1, true, false);
                    // Arrows and the choice hint appear only before confirming (reply == 0), for
                    // multi-choice question types D, C and G.
                    if (choiceCount > 1 && this.reply == 0 && (showQuestion == 'D' || showQuestion == 'C' || showQuestion == 'G')) {
                        if (this.choiceHint) {
                            TextRenderer.drawLines(graphics, hintStrings[1], hintStrings[1].length, TextRenderer.hintFont, TextRenderer.hintHeight, TextRenderer.hintMetrics, screenWidth / 2, screenHeight / 2, 0, true, true);
                        }
                        drawWedge(graphics, this.colorFrame, TextRenderer.bodyHeight / 2 - 2, 2 + this.pulse, screenHeight - this.boxHeight / 2 - 2, 1);
                        drawWedge(graphics, this.colorFrame, TextRenderer.bodyHeight / 2 - 2, screenWidth - 13 - this.pulse, screenHeight - this.boxHeight / 2 - 2, 2);
                    }
                    if (faceLetters[2 * this.choice + this.reply] == '@') break;
                    // The face tile number is the letter minus 'A', so 'C' is cut from x =
                    // 2*faceSize; the tile is drawn at the left, just above the box.
                    graphics.drawRegion(this.iconsImage, (faceLetters[2 * this.choice + this.reply] - 65) * this.faceSize, 0, this.faceSize, this.faceSize, 0, 3, screenHeight - (this.boxHeight + 4) - 1 - this.faceSize, 0);
                    break;
                }
                // Before the first key of an aiming round, only the picture, the first animation
                // strip and the aiming hint are drawn.
                if (this.aimHint) {
                    graphics.setClip(0, 0, screenWidth, screenHeight);
                    if (mainImg != null) {
                        graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                    }
                    if (this.photoMode == 1 && this.bgImage != null) {
                        graphics.drawImage(this.bgImage, screenWidth / 2, screenHeight / 2, 3);
                    }
                    if (this.animY >= 1 && this.bgImage != null) {
                        // Draws strip animFrame-1 of four stacked strips, each a quarter of
                        // anim.png's height, at y = animY.
                        graphics.drawRegion(this.bgImage, 0, 0 + (this.animFrame - 1) * this.bgImage.getHeight() / 4, this.bgImage.getWidth(), this.bgImage.getHeight() / 4, 0, 0, this.animY, 0);
                    }
                    TextRenderer.drawLines(graphics, hintStrings[2], hintStrings[2].length, TextRenderer.hintFont, TextRenderer.hintHeight, TextRenderer.hintMetrics, screenWidth / 2, screenHeight / 2, 0, true, true);
                    break;
                }
                graphics.setClip(0, 0, screenWidth, screenHeight);
                if (mainImg != null) {
                    graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                }
                if (this.photoMode == 1 && this.bgImage != null) {
                    graphics.drawImage(this.bgImage, screenWidth / 2, screenHeight / 2, 3);
                }
                // While aiming: the animation strip, the timer backdrop with the countdown text,
                // and the hand centred on (handX, handY).
                if (resultSlot == 0 && this.aimingActive) {
                    if (this.bgImage != null) {
                        graphics.drawRegion(this.bgImage, 0, 0 + (this.animFrame - 1) * this.bgImage.getHeight() / 4, this.bgImage.getWidth(), this.bgImage.getHeight() / 4, 0, 0, this.animY, 0);
                    }
                    if (this.timerImage != null) {
                        graphics.drawImage(this.timerImage, 0, 0, 0);
                    }
                    // The countdown text is placed at the middle of the timer image.
                    TextRenderer.drawText(graphics, CountdownTask.timeText, TextRenderer.hintFont, TextRenderer.hintMetrics, this.timerImage.getWidth() / 2, this.timerImage.getHeight() / 2 - TextRenderer.hintHeight / 2, 0, false, true);
                    if (this.showDebug) {
                        TextRenderer.drawText(graphics, new StringBuffer().append("MOVES: ").append(this.num_of_shots).toString(), TextRenderer.hintFont, TextRenderer.hintMetrics, screenWidth / 2, 10 - TextRenderer.hintHeight / 2, 0, false, true);
                    }
                    if (this.handImage != null) {
                        graphics.drawImage(this.handImage, this.handX, this.handY, 3);
                    }
                    break;
                }
                // After the countdown, resultSlot holds 0, 2 or 4, the text slot picked by the shot
                // count. The matching reply uses the same layout as a normal choice.
                this.boxHeight = TextRenderer.bodyHeight * storyTexts[textIndices[resultSlot]].length;
                graphics.setColor(this.colorHighlight);
                if (faceLetters[resultSlot] != '@') {
                    // Tints pulse only for multi-choice results in modeFlag 1. A scene with 0
                    // choices gets fixed light tints, and every other case keeps colorHighlight.
                    if (this.modeFlag == 1 && choiceCount > 1) {
                        if (this.answerKey.charAt(faceLetters[resultSlot] - 65) == '1') {
                            graphics.setColor(204 + 5 * this.pulse, 204 + 5 * this.pulse, 255);
                        } else {
                            graphics.setColor(255, 204 + 5 * this.pulse, 204 + 5 * this.pulse);
                        }
                    } else if (choiceCount == 0) {
                        if (this.answerKey.charAt(faceLetters[resultSlot] - 65) == '1') {
                            graphics.setColor(204, 204, 255);
                        } else {
                            graphics.setColor(255, 204, 204);
                        }
                    }
                }
                graphics.fillRoundRect(0, screenHeight - (this.boxHeight + 4), screenWidth - 1, this.boxHeight + 2, 10, 10);
                graphics.setColor(0, 0, 0);
                graphics.drawRoundRect(0, screenHeight - (this.boxHeight + 4), screenWidth - 1, this.boxHeight + 2, 10, 10);
                // The result text and face use the same box layout as a choice scene, picked by
                // resultSlot instead of 2*choice+reply.
                TextRenderer.drawLines(graphics, storyTexts[textIndices[resultSlot]], storyTexts[textIndices[resultSlot]].length, TextRenderer.bodyFont, TextRenderer.bodyHeight, TextRenderer.bodyMetrics, screenWidth / 2, screenHeight - this.boxHeight - 2, 1, true, false);
                if (faceLetters[resultSlot] == '@') break;
                graphics.drawRegion(this.iconsImage, (faceLetters[resultSlot] - 65) * this.faceSize, 0, this.faceSize, this.faceSize, 0, 3, screenHeight - (this.boxHeight + 4) - 1 - this.faceSize, 0);
                break;
            }
            case 9: {
                graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                if (progress > 0) {
                    graphics.setColor(255, 255, 255);
                    // Same band and icon layout as the main carousel, fed from slotOrder3.
                    this.boxTop = (this.iconsSize + TextRenderer.menuHeight + 10) / 2;
                    graphics.setClip(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    if (this.transMode == 1) {
                        graphics.drawImage(this.bgImage, 0, 0, 0);
                    } else {
                        graphics.setColor(this.bgColor);
                        graphics.fillRect(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    }
                    graphics.setColor(0, 0, 0);
                    if (this.showDebug) {
                        graphics.drawString(this.statusText, 5, 5, 0);
                    }
                    graphics.drawRect(0, screenHeight / 2 - progress, screenWidth - 1, 2 * progress - 1);
                    this.slotIndex = 0;
                    while (this.slotIndex < 5) {
                        graphics.drawRegion(this.iconsImage, this.slotOrder3[this.slotIndex] * this.iconsSize, this.iconsSize, this.iconsSize, this.iconsSize, 0, screenWidth / 2 - this.iconsSize / 2 - 2 * this.iconsSize - 2 * this.slideRange + this.slotIndex * this.slideRange + this.slotIndex * this.iconsSize + this.slideX, screenHeight / 2 - this.boxTop + 3, 0);
                        ++this.slotIndex;
                    }
                    graphics.drawRegion(this.iconsImage, this.slotOrder3[2] * this.iconsSize, 0, this.iconsSize, this.iconsSize, 0, screenWidth / 2 - this.iconsSize / 2 + this.slideX, screenHeight / 2 - this.boxTop + 3, 0);
                    drawWedge(graphics, this.colorFrame, TextRenderer.menuHeight / 2 - 2, 2 + this.bobOffset, screenHeight / 2 - this.boxTop + 5 + this.iconsSize + TextRenderer.menuHeight / 2, 1);
                    drawWedge(graphics, this.colorFrame, TextRenderer.menuHeight / 2 - 2, screenWidth - TextRenderer.menuHeight / 2 - 2 - this.bobOffset, screenHeight / 2 - this.boxTop + 5 + this.iconsSize + TextRenderer.menuHeight / 2, 2);
                    // Columns 9 to 13 are labelled with languageNames[0] to [4].
                    if (this.slotOrder3[2] == 9) {
                        TextRenderer.drawText(graphics, languageNames[0], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                        break;
                    }
                    if (this.slotOrder3[2] == 10) {
                        TextRenderer.drawText(graphics, languageNames[1], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                        break;
                    }
                    if (this.slotOrder3[2] == 11) {
                        TextRenderer.drawText(graphics, languageNames[2], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                        break;
                    }
                    if (this.slotOrder3[2] == 12) {
                        TextRenderer.drawText(graphics, languageNames[3], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                        break;
                    }
                    if (this.slotOrder3[2] != 13) break;
                    TextRenderer.drawText(graphics, languageNames[4], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - this.boxTop + 5 + this.iconsSize, 1, true, true);
                    break;
                }
                break;
            }
            case 10: {
                if (mainImg != null) {
                    graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                }
                if (progress > 0) {
                    graphics.setClip(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    if (this.transMode == 1) {
                        graphics.drawImage(this.bgImage, 0, 0, 0);
                    } else {
                        graphics.setColor(this.bgColor);
                        graphics.fillRect(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    }
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(0, screenHeight / 2 - progress, screenWidth - 1, 2 * progress - 1);
                    // Shows the text at 2*choice+reply that was on screen when the end was
                    // reached, centred vertically.
                    TextRenderer.drawLines(graphics, storyTexts[textIndices[2 * this.choice + this.reply]], storyTexts[textIndices[2 * this.choice + this.reply]].length, TextRenderer.bodyFont, TextRenderer.bodyHeight, TextRenderer.bodyMetrics, screenWidth / 2, screenHeight / 2 - TextRenderer.bodyHeight / 2, 1, true, false);
                    break;
                }
                break;
            }
            case 11: {
                if (this.inGame) {
                    // In a game, photo mode also draws mainImg from the top-left corner before the
                    // centred copy; outside a game only the corner copy is drawn.
                    if (mainImg != null && this.photoMode == 1) {
                        graphics.drawImage(mainImg, 0, 0, 0);
                    }
                    if (mainImg != null) {
                        graphics.drawImage(mainImg, screenWidth / 2, screenHeight / 2, 3);
                    }
                } else {
                    graphics.drawImage(mainImg, 0, 0, 0);
                }
                if (progress > 0) {
                    // Band half-height is one and a half menu lines, for two rows: sound on/off
                    // above and txt[2][1] below.
                    this.boxTop = 3 * TextRenderer.menuHeight / 2;
                    graphics.setClip(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    if (this.transMode == 1) {
                        graphics.drawImage(this.bgImage, 0, 0, 0);
                    } else {
                        graphics.setColor(this.bgColor);
                        graphics.fillRect(0, screenHeight / 2 - progress, screenWidth, 2 * progress);
                    }
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(0, 0, screenWidth, screenHeight);
                    graphics.drawRect(0, screenHeight / 2 - progress, screenWidth - 1, 2 * progress - 1);
                    TextRenderer.drawText(graphics, txt[2][1], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 + TextRenderer.menuHeight / 4, 1, true, true);
                    if (soundOn) {
                        TextRenderer.drawText(graphics, txt[2][2], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - TextRenderer.menuHeight - TextRenderer.menuHeight / 4, 1, true, true);
                    } else {
                        TextRenderer.drawText(graphics, txt[2][3], TextRenderer.menuFont, TextRenderer.menuMetrics, screenWidth / 2, screenHeight / 2 - TextRenderer.menuHeight - TextRenderer.menuHeight / 4, 1, true, true);
                    }
                    graphics.setColor(this.bobOffset * 20, this.bobOffset * 20, this.bobOffset * 20);
                    // menuIndex 0 frames the bottom row; 1 frames the sound row and adds side
                    // arrows.
                    if (menuIndex == 0) {
                        graphics.drawRect(5, screenHeight / 2 + TextRenderer.menuHeight / 8, screenWidth - 10, TextRenderer.menuHeight + TextRenderer.menuHeight / 8);
                        graphics.drawRect(4, screenHeight / 2 + TextRenderer.menuHeight / 8, screenWidth - 8, TextRenderer.menuHeight + TextRenderer.menuHeight / 8);
                    }
                    if (menuIndex == 1) {
                        graphics.drawRect(5, screenHeight / 2 - TextRenderer.menuHeight - TextRenderer.menuHeight / 4 - TextRenderer.menuHeight / 8, screenWidth - 10, TextRenderer.menuHeight + TextRenderer.menuHeight / 8);
                        graphics.drawRect(4, screenHeight / 2 - TextRenderer.menuHeight - TextRenderer.menuHeight / 4 - TextRenderer.menuHeight / 8, screenWidth - 8, TextRenderer.menuHeight + TextRenderer.menuHeight / 8);
                        drawWedge(graphics, this.colorFrame, TextRenderer.menuHeight / 2 - 2, this.bobOffset + 5, screenHeight / 2 - 3 * (TextRenderer.menuHeight / 4) - 2, 1);
                        drawWedge(graphics, this.colorFrame, TextRenderer.menuHeight / 2 - 2, screenWidth - this.bobOffset - 15, screenHeight / 2 - 3 * (TextRenderer.menuHeight / 4) - 2, 2);
                        break;
                    }
                    break;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Fills txt from lang_<langCode>.txt. The row sizes set here (2, 8, 4, 2, 3) bound the column
     * digits a file may use.
     */
    private void loadLanguage() {
        txt[0] = new String[2];
        txt[1] = new String[8];
        txt[2] = new String[4];
        txt[3] = new String[2];
        txt[4] = new String[3];
        String textFA = "";
        String temp = "";
        try {
            textFA = this.readResource(new StringBuffer().append("/lang_").append(langCode).append(".txt").toString());
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        for (int i = 0; i < textFA.length(); ++i) {
            if (textFA.charAt(i) == '\n') {
                // Each line is <row digit><any char><column digit><any char><text>, so "1=3=Menu"
                // stores "Menu" in txt[1][3]. Only single digits are read, and a line counts only
                // when a newline ends it.
                if (temp.length() > 4) {
                    txt[Integer.parseInt(temp.substring(0, 1))][Integer.parseInt(temp.substring(2, 3))] = temp.substring(4);
                }
                temp = "";
                continue;
            }
            if (textFA.charAt(i) == '\r') continue;
            temp = new StringBuffer().append(temp).append(textFA.charAt(i)).toString();
        }
        System.gc();
    }

    /**
     * parseScenario must run first, since it allocates storyTexts. Scenario text lines are then
     * wrapped in order into storyTexts[0], storyTexts[1], and so on. A parse error is swallowed,
     * leaving the old tables in place.
     */
    private void loadScenario() {
        String string = "";
        String string2 = "";
        int n = 0;
        try {
            // scenario.txt holds the scene structure shared by all languages, and
            // scenario_<lang>.txt holds the texts.
            string2 = this.readResource("/scenario.txt");
            string = this.readResource(new StringBuffer().append("/scenario_").append(langCode).append(".txt").toString());
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        try {
            parseScenario(string2);
        }
        catch (Exception exception) {
        }
        String string3 = "";
        for (int i = 0; i < string.length(); ++i) {
            if (string.charAt(i) == '\n') {
                System.out.println(new StringBuffer().append(n).append(": ").append(string3).toString());
                // Every newline-terminated line, even an empty one, takes the next text index, so
                // line k of the file becomes text k. Lines are wrapped to screenWidth - 40 with
                // the body font, which must already be loaded.
                storyTexts[n] = TextRenderer.wrapText(TextRenderer.bodyFont, string3, screenWidth - 40, 1);
                ++n;
                string3 = "";
                continue;
            }
            if (string.charAt(i) == '\r') continue;
            string3 = new StringBuffer().append(string3).append(string.charAt(i)).toString();
        }
        System.gc();
    }

    /* Fields are separated by '#': scene count, text count, then one definition per scene. */
    private static void parseScenario(String string) {
        // n is the next scene slot, n2 the current '#', n3 the next '#', n4 how many header fields
        // have been read (it stops at 2), n6 the scene count and n5 the text count.
        int n = 1;
        int n2 = 0;
        int n3 = 0;
        int n4 = 0;
        int n5 = 0;
        int n6 = 0;
        // For "#3#5#s1#s2#s3", 3 scenes and 5 texts give scenes of length 4 with scenes[0] = "3",
        // sceneScores of length 4 and storyTexts with 6 rows, and s1 to s3 fill scenes[1] to
        // scenes[3]. Text before the first '#' is ignored, and more fields than scenes overrun the
        // array and throw, which loadScenario catches.
        while (n2 > -1) {
            n2 = string.indexOf("#", n2);
            if (n2 < 0) continue;
            n3 = string.indexOf("#", n2 + 1);
            // The last field runs to the end of the string.
            if (n3 < 0) {
                n3 = string.length();
            }
            // The checks run from n4 > 1 down to n4 == 0 so that the increment inside one branch
            // cannot send the same field into the next check.
            if (n4 > 1) {
                scenes[n] = string.substring(n2 + 1, n3);
                ++n;
            }
            if (n4 == 1) {
                n5 = Integer.parseInt(string.substring(n2 + 1, n3));
                scenes = new String[n6 + 1];
                scenes[0] = Integer.toString(n6);
                sceneScores = new int[n6 + 1];
                storyTexts = new String[n5 + 1][];
                ++n4;
            }
            if (n4 == 0) {
                n6 = Integer.parseInt(string.substring(n2 + 1, n3));
                ++n4;
            }
            if (n2 <= -1) continue;
            // Searching again from just past this '#' finds n3 next.
            ++n2;
        }
    }

    /**
     * Loads the images for menus and rounds after config is read; state 0 calls it once, before
     * fonts are built.
     */
    private void loadImages() {
        // trans.png is tried only when game.num_of_channels is above 2 and transMode asks for it;
        // otherwise bands fall back to bgColor.
        if (game.num_of_channels > 2 && this.transMode == 1) {
            this.bgImage = null;
            try {
                this.bgImage = Image.createImage("/trans.png");
                if (this.showDebug) {
                    this.statusText = "zaladowano transp";
                    this.repaint();
                }
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
                this.transMode = 0;
            }
        } else {
            this.transMode = 0;
        }
        try {
            mainImg = Image.createImage("/title.png");
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        if (this.showDebug) {
            this.statusText = "title";
            this.repaint();
        }
        try {
            this.iconsImage = Image.createImage("/icons_main.png");
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        // icons_main.png holds two rows, so one tile is half its height.
        this.iconsSize = this.iconsImage.getHeight() / 2;
        if (this.showDebug) {
            this.statusText = "iconsmenu";
            this.repaint();
        }
        try {
            this.timerImage = Image.createImage("/timer.png");
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        if (this.backFlag == 1) {
            try {
                this.backImage = Image.createImage("/back.png");
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
        if (this.showDebug) {
            this.statusText = "fasec img";
            this.repaint();
        }
        this.animFrames = 4;
        // For "mote1" and "mot", bgImage is taken over by anim.png, replacing the trans.png loaded
        // above.
        if (gameCode.compareTo("mote1") == 0 || gameCode.compareTo("mot") == 0) {
            try {
                this.bgImage = Image.createImage("/anim.png");
            }
            catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
    }

    /* Splits a scene definition on '_' into a new line buffer; text screens leave shorter ones. */
    private static String[] splitUnderscore(String var0) {
        // A fresh array each time, so arrays that earlier calls or text wrapping put in line keep
        // their contents.
        line = new String[40];
        int co = 0;
        int end = 0;
        // The leading '_' lets the first field be found like the others.
        // "7_B_D_0_2_ABAC_8_9_10_11_12_13" gives 12 fields: scene 7, picture B, type D, scoreTest
        // 0, 2 choices, faces ABAC, transitions 8 and 9, and text indices 10 to 13.
        String y = new StringBuffer().append("_").append(var0).toString();
        while (end > -1) {
            end = y.indexOf("_", end);
            if (end < 0) continue;
            int shift = y.indexOf("_", end + 1);
            // The last field runs to the end of the string, and "__" yields an empty field.
            if (shift < 0) {
                shift = y.length();
            }
            // At most 40 fields fit in line.
            line[co] = y.substring(end + 1, shift);
            ++co;
            if (end <= -1) continue;
            ++end;
        }
        return line;
    }

    /**
     * Reads a whole resource as UTF-8 text through readChars, in chunks of 2000 characters.
     */
    private String readResource(String string) throws IOException {
        this.in = this.getClass().getResourceAsStream(string);
        String string2 = new String();
        char[] cArray = new char[2000];
        int n = 0;
        try {
            // A full chunk means more may follow; the first short chunk, even an empty one, ends
            // the loop and is appended too. For example, 4500 characters arrive as 2000, 2000 and
            // 500.
            while ((n = this.readChars(cArray, 0, 2000)) == 2000) {
                string2 = string2.concat(new String(cArray, 0, n));
            }
            string2 = string2.concat(new String(cArray, 0, n));
        }
        catch (Exception exception) {
        }
        // strip a leading byte order mark
        if (string2.indexOf("\u00ef\u00bb\u00bf") == 0 || string2.indexOf(15711167) == 0) {
            string2 = string2.substring(3, string2.length());
        }
        // readChars decodes the three-byte UTF-8 mark to the single character U+FEFF, which this
        // check removes.
        if (string2.indexOf('\uFEFF') == 0) {
            string2 = string2.substring(1, string2.length());
        }
        // The stream is closed here, so readChars only works during a readResource call.
        this.in.close();
        return string2;
    }

    /* Decodes up to n2 UTF-8 characters from the current stream. */
    private int readChars(char[] cArray, int n, int n2) throws IOException {
        int n3;
        int n4 = 0;
        // Returns how many characters were stored; fewer than n2 means the stream ended.
        while (n2 > 0 && (n3 = this.in.read()) >= 0) {
            // A lead byte below 128 is a whole character. Below 224 it takes one continuation
            // byte, so 0xC3 0xA9 gives (3<<6)|41 = 233, U+00E9. Anything higher takes two
            // continuation bytes.
            if (n3 < 128) {
                cArray[n] = (char)n3;
            } else if (n3 < 224) {
                cArray[n] = (char)((n3 & 31) << 6 | this.in.read() & 63);
            } else {
                cArray[n] = (char)((n3 & 15) << 12 | (this.in.read() & 63) << 6 | this.in.read() & 63);
            }
            ++n4;
            --n2;
            ++n;
        }
        return n4;
    }

    /**
     * Body of the game thread. Each pass handles one step of the current screen and usually
     * sleeps, until game.main_game_running turns false.
     */
    public final void run() {
        while (game.main_game_running) {
            switch (this.screenState) {
                // State 0 shows the logo for a second, then loads images and constructs
                // TextRenderer, which must happen before any text is wrapped or drawn.
                case 0: {
                    this.repaint();
                    try {
                        Thread.sleep(1000L);
                    }
                    catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    if (this.showDebug) {
                        this.statusText = "before image load";
                        this.repaint();
                    }
                    this.loadImages();
                    if (this.showDebug) {
                        this.statusText = "after image load";
                        this.repaint();
                    }
                    try {
                        new TextRenderer();
                        if (this.showDebug) {
                            this.statusText = "fonts loaded";
                            this.repaint();
                        }
                    }
                    catch (IOException iOException) {
                        iOException.printStackTrace();
                        System.out.println("fonts resur false");
                    }
                    // Language code "eu" asks for the language carousel first; state 9 then sets
                    // langCode and goes on to state 1.
                    if (langCode.compareTo("eu") == 0) {
                        this.screenState = 9;
                        continue;
                    }
                    this.screenState = 1;
                    continue;
                }
                case 1: {
                    // Loading runs once, because progress ends at 80 and later passes only flash
                    // the prompt. Coming from state 9, progress is below 0, which also passes this
                    // test.
                    if (progress < 75) {
                        this.repaint();
                        this.show_cursor = false;
                        // Order matters: loadScenario wraps with fonts from TextRenderer, and the
                        // hints below need txt[4] from loadLanguage.
                        this.loadLanguage();
                        if (this.showDebug) {
                            this.statusText = "lang loaded";
                            this.repaint();
                        }
                        progress = 50;
                        this.repaint();
                        this.loadScenario();
                        if (this.showDebug) {
                            this.statusText = "scen loaded";
                            this.repaint();
                        }
                        progress = 60;
                        this.repaint();
                        hintStrings[0] = TextRenderer.wrapText(TextRenderer.hintFont, txt[4][0], screenWidth - 20, 1);
                        hintStrings[1] = TextRenderer.wrapText(TextRenderer.hintFont, txt[4][1], screenWidth - 20, 1);
                        hintStrings[2] = TextRenderer.wrapText(TextRenderer.hintFont, txt[4][2], screenWidth - 20, 1);
                        if (this.showDebug) {
                            this.statusText = "hints prepared";
                            this.repaint();
                        }
                        // SoundManager is built with this canvas before any screen that starts
                        // music.
                        new SoundManager(this);
                        progress = 80;
                        this.repaint();
                        continue;
                    }
                    try {
                        Thread.sleep(500L);
                        this.blink = !this.blink;
                        this.repaint();
                    }
                    catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    continue;
                }
                case 2: {
                    // The gap is recomputed each pass so icons spread evenly over the configured
                    // width.
                    this.slideRange = (screenWidth - 3 * this.iconsSize) / 3;
                    // The <= test keeps entering this branch after the band is full, so every idle
                    // pass clears bandMoving and keys work again.
                    if (this.opening && progress <= (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                        // Opens by 3 px per frame and clamps to the full height; for example, with
                        // a full height of 35 the steps are 0, 3, ..., 33, 35. bandMoving stays
                        // true until fully open, which blocks keys.
                        if (progress + 3 > (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            progress = (this.iconsSize + TextRenderer.menuHeight + 10) / 2;
                        } else {
                            progress += 3;
                        }
                        if (progress > (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            progress = (this.iconsSize + TextRenderer.menuHeight + 10) / 2;
                        }
                        if (progress < (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                                this.bandMoving = true;
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        } else {
                            this.bandMoving = false;
                        }
                    } else if (!this.opening && progress >= 0) {
                        progress -= 3;
                        try {
                            Thread.sleep(this.del);
                            this.repaint();
                            this.bandMoving = true;
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        // Centre column 1 ends the run loop, which then closes sound and exits.
                        if (progress < 0 && this.slotOrder[2] == 1) {
                            game.main_game_running = false;
                            this.bandMoving = false;
                            continue;
                        }
                        // Centre column 0 starts a new game. It resets the in-game carousel,
                        // clears the scores, loads photo.png in photo mode, switches iconsImage to
                        // faces.png and enters scene mode with loadingScene still true.
                        if (progress < 0 && this.slotOrder[2] == 0) {
                            this.slotOrder2[0] = 3;
                            this.slotOrder2[1] = 5;
                            this.slotOrder2[2] = 6;
                            this.slotOrder2[3] = 4;
                            this.slotOrder2[4] = 2;
                            // scenes[0] holds the scene count; scenes are 1..count, so sceneScores
                            // is cleared for indices 0..count.
                            for (int i = 0; i <= Integer.parseInt(scenes[0]); ++i) {
                                sceneScores[i] = 0;
                            }
                            if (this.photoMode == 1) {
                                try {
                                    mainImg = null;
                                    mainImg = Image.createImage("/photo.png");
                                }
                                catch (IOException iOException) {
                                    iOException.printStackTrace();
                                }
                            }
                            // The menu icons are released and collected before faces.png is
                            // created, so the two images are not held at once.
                            this.iconsImage = null;
                            System.gc();
                            try {
                                this.iconsImage = Image.createImage("/faces.png");
                            }
                            catch (IOException iOException) {
                                iOException.printStackTrace();
                            }
                            this.faceSize = this.iconsImage.getHeight();
                            // Resets the picture-tracking letters for the new game.
                            newImage = 'B';
                            loadedImage = 'D';
                            progress = 0;
                            this.inGame = true;
                            this.bandMoving = false;
                            this.screenState = 8;
                            this.repaint();
                        }
                        // Columns 2 and 3 open text screens 5 and 6; blink set to true makes them
                        // wrap their text again.
                        if (progress < 0 && this.slotOrder[2] == 2) {
                            progress = 0;
                            this.screenState = 5;
                            this.blink = true;
                            this.scrollPos = 0;
                            this.bandMoving = false;
                            this.opening = true;
                        }
                        if (progress < 0 && this.slotOrder[2] == 3) {
                            progress = 0;
                            this.blink = true;
                            this.screenState = 6;
                            this.scrollPos = 0;
                            this.bandMoving = false;
                            this.opening = true;
                        }
                        // Column 4 opens settings; "mote1" uses the two-row screen 11.
                        if (progress < 0 && this.slotOrder[2] == 4) {
                            progress = 0;
                            menuIndex = 0;
                            this.bandMoving = false;
                            this.screenState = gameCode.compareTo("mote1") == 0 ? 11 : 7;
                            this.opening = true;
                        }
                    }
                    // Sliding left moves icons right by 6 pixels per frame, clamped at one pitch.
                    // The array then rotates right, so {3,1,0,4,2} becomes {2,3,1,0,4} and the
                    // icon left of the centre becomes selected.
                    if (this.slidingLeft) {
                        if (this.slideX < this.slideRange + this.iconsSize) {
                            if (this.slideX + 3 + 3 > this.slideRange + this.iconsSize) {
                                this.slideX = this.slideRange + this.iconsSize;
                            } else {
                                this.slideX += 6;
                            }
                        } else {
                            this.slidingLeft = false;
                            this.slotIndex = 1;
                            while (this.slotIndex < 5) {
                                this.rotated[this.slotIndex] = this.slotOrder[this.slotIndex - 1];
                                ++this.slotIndex;
                            }
                            this.rotated[0] = this.slotOrder[4];
                            this.slotIndex = 0;
                            while (this.slotIndex <= 4) {
                                this.slotOrder[this.slotIndex] = this.rotated[this.slotIndex];
                                ++this.slotIndex;
                            }
                            this.slideX = 0;
                            this.sliding = false;
                        }
                    }
                    // Sliding right is the mirror case: {3,1,0,4,2} becomes {1,0,4,2,3}, and
                    // column 4 moves to the centre.
                    if (this.slidingRight) {
                        if (this.slideX > -this.slideRange - this.iconsSize) {
                            if (this.slideX - 3 - 3 < -this.slideRange - this.iconsSize) {
                                this.slideX = -this.slideRange - this.iconsSize;
                            } else {
                                this.slideX -= 6;
                            }
                        } else {
                            this.slidingRight = false;
                            this.slotIndex = 1;
                            while (this.slotIndex < 5) {
                                this.rotated[this.slotIndex - 1] = this.slotOrder[this.slotIndex];
                                ++this.slotIndex;
                            }
                            this.rotated[4] = this.slotOrder[0];
                            this.slotIndex = 0;
                            while (this.slotIndex <= 4) {
                                this.slotOrder[this.slotIndex] = this.rotated[this.slotIndex];
                                ++this.slotIndex;
                            }
                            this.slideX = 0;
                            this.sliding = false;
                        }
                    }
                    // While sliding, this is the only frame sleep, because the bob sleeps below
                    // are skipped.
                    if (this.sliding) {
                        try {
                            Thread.sleep(this.del);
                            this.repaint();
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    // bobOffset climbs to maxBounce and falls back to 0. The bob sleeps run only
                    // once the band is open and still, which paces idle passes at del.
                    if (this.bob_up) {
                        ++this.bobOffset;
                        if (!this.sliding && progress >= (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    if (this.bobOffset >= this.maxBounce) {
                        this.bob_up = false;
                    }
                    if (!this.bob_up) {
                        --this.bobOffset;
                        if (!this.sliding && progress >= (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    if (this.bobOffset <= 0) {
                        this.bob_up = true;
                    }
                    continue;
                }
                case 3: {
                    // The scene released iconsImage when it opened this menu, so the menu icons
                    // and the band picture are loaded here once.
                    if (this.reloadMenuImages) {
                        this.iconsImage = null;
                        System.out.println("pusty ");
                        try {
                            this.iconsImage = Image.createImage("/icons_main.png");
                        }
                        catch (IOException iOException) {
                            iOException.printStackTrace();
                        }
                        this.iconsSize = this.iconsImage.getHeight() / 2;
                        if (game.num_of_channels > 2 && this.transMode == 1) {
                            this.bgImage = null;
                            System.gc();
                            try {
                                this.bgImage = Image.createImage("/trans.png");
                                if (this.showDebug) {
                                    this.statusText = "zaladowano transp";
                                }
                            }
                            catch (IOException iOException) {
                                iOException.printStackTrace();
                                this.transMode = 0;
                            }
                        }
                        this.reloadMenuImages = false;
                    }
                    if (this.opening && progress <= (this.iconsSize + 10 + TextRenderer.menuHeight) / 2) {
                        if (progress + 3 > (this.iconsSize + 10 + TextRenderer.menuHeight) / 2) {
                            progress = (this.iconsSize + 10 + TextRenderer.menuHeight) / 2;
                        } else {
                            progress += 3;
                        }
                        if (progress > (this.iconsSize + 10 + TextRenderer.menuHeight) / 2) {
                            progress = (this.iconsSize + 10 + TextRenderer.menuHeight) / 2;
                        }
                        if (progress < (this.iconsSize + 10 + TextRenderer.menuHeight) / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                                this.bandMoving = true;
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        } else {
                            this.bandMoving = false;
                        }
                    } else if (!this.opening && progress >= 0) {
                        progress -= 3;
                        try {
                            Thread.sleep(this.del);
                            this.repaint();
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        this.bandMoving = true;
                        // Column 5 returns to the title. It restores the title picture, queues the
                        // first scene and resets the game flags; the main carousel keeps its
                        // current order.
                        if (progress < 0 && this.slotOrder2[2] == 5) {
                            try {
                                mainImg = null;
                                mainImg = Image.createImage("/title.png");
                            }
                            catch (IOException iOException) {
                                iOException.printStackTrace();
                            }
                            this.screenState = 2;
                            progress = 0;
                            drawScene = 1;
                            this.bandMoving = false;
                            this.loadingScene = true;
                            this.inGame = false;
                            this.opening = true;
                        }
                        // Column 6 resumes the scene; a countdown that was left with seconds
                        // remaining restarts from them.
                        if (progress < 0 && this.slotOrder2[2] == 6) {
                            progress = 0;
                            this.bandMoving = false;
                            if (this.remTimer > 0) {
                                System.gc();
                                this.timer = new Timer();
                                CountdownTask task = new CountdownTask();
                                // The task runs at once and then every 1000 ms.
                                this.timer.schedule(task, 0L, 1000L);
                                CountdownTask.secondsLeft = this.remTimer;
                                this.remTimer = 0;
                                resultSlot = 0;
                            }
                            this.iconsImage = null;
                            System.gc();
                            try {
                                this.iconsImage = Image.createImage("/faces.png");
                            }
                            catch (IOException iOException) {
                                iOException.printStackTrace();
                            }
                            // faces.png replaces the menu icons for the scene, and its height is
                            // the face tile size.
                            this.faceSize = this.iconsImage.getHeight();
                            // The aiming animation is reloaded when returning to an 'A' scene;
                            // otherwise, in photo mode, the scene picture that the band replaced.
                            if (this.animY >= 1 && showQuestion == 'A') {
                                this.bgImage = null;
                                System.gc();
                                try {
                                    this.bgImage = Image.createImage("/anim.png");
                                }
                                catch (IOException iOException) {
                                    iOException.printStackTrace();
                                }
                            } else if (this.photoMode == 1 && this.transMode == 1) {
                                this.bgImage = null;
                                System.gc();
                                try {
                                    this.bgImage = Image.createImage(new StringBuffer().append("/obr").append(loadedImage).append(".png").toString());
                                }
                                catch (IOException iOException) {
                                    iOException.printStackTrace();
                                }
                            }
                            this.screenState = 8;
                            this.repaint();
                            continue;
                        }
                        // Columns 2 to 4 work as in the main carousel; since inGame is true, text
                        // and settings screens return here.
                        if (progress < 0 && this.slotOrder2[2] == 2) {
                            this.screenState = 5;
                            this.blink = true;
                            progress = 0;
                            this.scrollPos = 0;
                            this.bandMoving = false;
                            this.opening = true;
                        }
                        if (progress < 0 && this.slotOrder2[2] == 3) {
                            this.screenState = 6;
                            this.blink = true;
                            progress = 0;
                            this.scrollPos = 0;
                            this.bandMoving = false;
                            this.opening = true;
                        }
                        if (progress < 0 && this.slotOrder2[2] == 4) {
                            menuIndex = 0;
                            this.screenState = gameCode.compareTo("mote1") == 0 ? 11 : 7;
                            progress = 0;
                            this.bandMoving = false;
                            this.opening = true;
                        }
                    }
                    if (this.slidingLeft) {
                        if (this.slideX < this.slideRange + this.iconsSize) {
                            if (this.slideX + 3 + 3 > this.slideRange + this.iconsSize) {
                                this.slideX = this.slideRange + this.iconsSize;
                            } else {
                                this.slideX += 6;
                            }
                        } else {
                            this.slidingLeft = false;
                            this.slotIndex = 1;
                            while (this.slotIndex < 5) {
                                this.rotated[this.slotIndex] = this.slotOrder2[this.slotIndex - 1];
                                ++this.slotIndex;
                            }
                            this.rotated[0] = this.slotOrder2[4];
                            this.slotIndex = 0;
                            while (this.slotIndex <= 4) {
                                this.slotOrder2[this.slotIndex] = this.rotated[this.slotIndex];
                                ++this.slotIndex;
                            }
                            this.slideX = 0;
                            this.sliding = false;
                        }
                    }
                    if (this.slidingRight) {
                        if (this.slideX > -this.slideRange - this.iconsSize) {
                            if (this.slideX - 3 - 3 < -this.slideRange - this.iconsSize) {
                                this.slideX = -this.slideRange - this.iconsSize;
                            } else {
                                this.slideX -= 6;
                            }
                        } else {
                            this.slidingRight = false;
                            this.slotIndex = 1;
                            while (this.slotIndex < 5) {
                                this.rotated[this.slotIndex - 1] = this.slotOrder2[this.slotIndex];
                                ++this.slotIndex;
                            }
                            this.rotated[4] = this.slotOrder2[0];
                            this.slotIndex = 0;
                            while (this.slotIndex <= 4) {
                                this.slotOrder2[this.slotIndex] = this.rotated[this.slotIndex];
                                ++this.slotIndex;
                            }
                            this.slideX = 0;
                            this.sliding = false;
                        }
                    }
                    if (this.sliding) {
                        try {
                            Thread.sleep(this.del);
                            this.repaint();
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    if (this.bob_up) {
                        ++this.bobOffset;
                        if (!this.sliding && progress >= (this.iconsSize + 10 + TextRenderer.menuHeight) / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    if (this.bobOffset >= this.maxBounce) {
                        this.bob_up = false;
                    }
                    if (!this.bob_up) {
                        --this.bobOffset;
                        if (!this.sliding && progress >= (this.iconsSize + 10 + TextRenderer.menuHeight) / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    if (this.bobOffset <= 0) {
                        this.bob_up = true;
                    }
                    continue;
                }
                case 4: {
                    // Opens the sound prompt band to the same height as the carousels.
                    if (this.opening && progress <= (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                        if (progress + 3 > (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            progress = (this.iconsSize + TextRenderer.menuHeight + 10) / 2;
                        } else {
                            progress += 3;
                        }
                        if (progress > (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            progress = (this.iconsSize + TextRenderer.menuHeight + 10) / 2;
                        }
                        if (progress < (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                                this.bandMoving = true;
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        } else {
                            this.bandMoving = false;
                        }
                    } else if (!this.opening && progress >= 0) {
                        progress -= 3;
                        try {
                            Thread.sleep(this.del);
                            this.repaint();
                            this.bandMoving = true;
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        // The sound prompt goes on to the main carousel when it closes.
                        if (progress < 0) {
                            this.opening = true;
                            this.bandMoving = false;
                            progress = 0;
                            this.screenState = 2;
                        }
                    }
                    if (this.sliding) {
                        try {
                            Thread.sleep(this.del);
                            this.repaint();
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    if (this.bob_up) {
                        ++this.bobOffset;
                        if (!this.sliding && progress >= (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    if (this.bobOffset >= this.maxBounce) {
                        this.bob_up = false;
                    }
                    if (!this.bob_up) {
                        --this.bobOffset;
                        if (!this.sliding && progress >= (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    if (this.bobOffset <= 0) {
                        this.bob_up = true;
                    }
                    continue;
                }
                case 5: {
                    // Screen 5 shows txt[3][0]. blink set to true marks a new visit, so the text
                    // is wrapped once into line.
                    if (this.blink) {
                        line = null;
                        line = TextRenderer.wrapText(TextRenderer.bodyFont, txt[3][0], screenWidth - 40, 1);
                        this.blink = false;
                    }
                    // startLine is the band half-height: a third of the screen, or half the text
                    // height when that is smaller. For h = 320 and 8 lines of 16 pixels, that
                    // gives 64 instead of 106.
                    if (this.startLine == 0) {
                        this.startLine = screenHeight / 3;
                        if (line.length * TextRenderer.bodyHeight / 2 < screenHeight / 3) {
                            this.startLine = line.length * TextRenderer.bodyHeight / 2;
                        }
                    }
                    // Text bands step at del/2, so they move twice as fast as menu bands.
                    if (this.opening && progress < this.startLine) {
                        if (progress + 3 > this.startLine) {
                            progress = this.startLine;
                        } else {
                            progress += 3;
                        }
                        if (progress > this.startLine) {
                            progress = this.startLine;
                        }
                        try {
                            this.repaint();
                            Thread.sleep(this.del / 2);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        this.bandMoving = true;
                        continue;
                    }
                    if (!this.opening && progress >= 0) {
                        progress -= 3;
                        try {
                            this.repaint();
                            Thread.sleep(this.del / 2);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        // A progress of exactly 0 falls through to one bob step, and the next pass
                        // takes it to -3.
                        if (progress > 0) {
                            this.bandMoving = true;
                            continue;
                        }
                        // startLine is reset so that the other text screen computes its own.
                        if (progress < 0) {
                            this.opening = true;
                            progress = 0;
                            this.startLine = 0;
                            this.screenState = this.inGame ? 3 : 2;
                        }
                    }
                    this.bandMoving = false;
                    // Arrows on text screens bob from 0 to 5 at 2*del.
                    if (this.bob_up) {
                        ++this.bobOffset;
                        try {
                            this.repaint();
                            Thread.sleep(2 * this.del);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    if (this.bobOffset >= 5) {
                        this.bob_up = false;
                    }
                    if (!this.bob_up) {
                        --this.bobOffset;
                        try {
                            this.repaint();
                            Thread.sleep(2 * this.del);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    if (this.bobOffset <= 0) {
                        this.bob_up = true;
                    }
                    continue;
                }
                case 6: {
                    // Same as screen 5, with txt[3][1].
                    if (this.blink) {
                        line = null;
                        line = TextRenderer.wrapText(TextRenderer.bodyFont, txt[3][1], screenWidth - 40, 1);
                        this.blink = false;
                    }
                    if (this.startLine == 0) {
                        this.startLine = screenHeight / 3;
                        if (line.length * TextRenderer.bodyHeight / 2 < screenHeight / 3) {
                            this.startLine = line.length * TextRenderer.bodyHeight / 2;
                        }
                    }
                    if (this.opening && progress < this.startLine) {
                        if (progress + 3 > this.startLine) {
                            progress = this.startLine;
                        } else {
                            progress += 3;
                        }
                        if (progress > this.startLine) {
                            progress = this.startLine;
                        }
                        try {
                            Thread.sleep(this.del / 2);
                            this.repaint();
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        this.bandMoving = true;
                        continue;
                    }
                    if (!this.opening && progress >= 0) {
                        progress -= 3;
                        try {
                            Thread.sleep(this.del / 2);
                            this.repaint();
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        if (progress > 0) {
                            this.bandMoving = true;
                            continue;
                        }
                        if (progress < 0) {
                            progress = 0;
                            this.opening = true;
                            this.startLine = 0;
                            this.screenState = this.inGame ? 3 : 2;
                            this.bandMoving = false;
                            continue;
                        }
                    }
                    this.bandMoving = false;
                    if (this.bob_up) {
                        ++this.bobOffset;
                        try {
                            Thread.sleep(2 * this.del);
                            this.repaint();
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    if (this.bobOffset >= 5) {
                        this.bob_up = false;
                    }
                    if (!this.bob_up) {
                        --this.bobOffset;
                        try {
                            Thread.sleep(2 * this.del);
                            this.repaint();
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    if (this.bobOffset <= 0) {
                        this.bob_up = true;
                    }
                    continue;
                }
                case 7: {
                    // The settings band opens to 5*menuHeight/2 for three rows.
                    if (this.opening && progress <= 5 * TextRenderer.menuHeight / 2) {
                        if (progress + 3 > 5 * TextRenderer.menuHeight / 2) {
                            progress = 5 * TextRenderer.menuHeight / 2;
                        } else {
                            progress += 3;
                        }
                        if (progress > 5 * TextRenderer.menuHeight / 2) {
                            progress = 5 * TextRenderer.menuHeight / 2;
                        }
                        if (progress < 5 * TextRenderer.menuHeight / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                                this.bandMoving = true;
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        } else {
                            this.bandMoving = false;
                        }
                    } else if (!this.opening && progress >= 0) {
                        progress -= 3;
                        try {
                            Thread.sleep(this.del);
                            this.repaint();
                            this.bandMoving = true;
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        if (progress < 0) {
                            this.opening = true;
                            progress = 0;
                            this.bandMoving = false;
                            // Closing settings goes back to the carousel it came from.
                            this.screenState = this.inGame ? 3 : 2;
                        }
                    }
                    if (this.sliding) {
                        try {
                            Thread.sleep(this.del);
                            this.repaint();
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    if (this.bob_up) {
                        ++this.bobOffset;
                        if (!this.sliding && progress >= 5 * TextRenderer.menuHeight / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    if (this.bobOffset >= this.maxBounce) {
                        this.bob_up = false;
                    }
                    if (!this.bob_up) {
                        --this.bobOffset;
                        if (!this.sliding && progress >= 5 * TextRenderer.menuHeight / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    if (this.bobOffset <= 0) {
                        this.bob_up = true;
                    }
                    continue;
                }
                case 8: {
                    // Scene set-up: parse the definition of drawScene, load its picture and
                    // arrays, then apply the automatic jumps of 'D', 'R' and 'V'. A jump leaves
                    // loadingScene true and loops round to load the target.
                    if (this.loadingScene) {
                        // The nk build restarts music on each new scene if the player is not
                        // running.
                        if (SoundManager.player.getState() != Player.STARTED && SoundManager.enabled && gameCode.compareTo("nk") == 0) {
                            SoundManager.play();
                        }
                        this.pulse = 0;
                        try {
                            System.out.println(scenes[drawScene]);
                            // An index outside scenes is caught here, and line keeps the fields of
                            // the previous scene.
                            splitUnderscore(scenes[drawScene]);
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        this.reply = 0;
                        this.choice = 0;
                        // Field layout: 0 scene number, 1 picture letter, 2 type, 3 scoreTest, 4
                        // choice count, 5 faces, then choiceCount transitions and 2*choiceCount
                        // text indices.
                        showQuestion = line[2].charAt(0);
                        drawScene = Integer.parseInt(line[0]);
                        newImage = line[1].charAt(0);
                        scoreTest = Integer.parseInt(line[3]);
                        choiceCount = Integer.parseInt(line[4]);
                        if (showQuestion == 'A' || showQuestion == 'D' || showQuestion == 'C') {
                            returnScene = drawScene;
                        }
                        System.out.println(new StringBuffer().append("before ").append(returnScene).toString());
                        // Choice scenes and 'R' scenes load a new picture only when its letter
                        // changes and is not '%'. The old image is dropped and collected first, so
                        // two pictures are not held at once.
                        if ((showQuestion == 'D' || showQuestion == 'C' || showQuestion == 'R') && newImage != loadedImage && showQuestion != 'F' && newImage != '%') {
                            if (this.photoMode == 1) {
                                this.bgImage = null;
                                System.gc();
                                try {
                                    this.bgImage = Image.createImage(new StringBuffer().append("/obr").append(newImage).append(".png").toString());
                                }
                                catch (IOException iOException) {
                                    iOException.printStackTrace();
                                }
                            } else {
                                mainImg = null;
                                System.gc();
                                try {
                                    mainImg = Image.createImage(new StringBuffer().append("/obr").append(newImage).append(".png").toString());
                                }
                                catch (IOException iOException) {
                                    iOException.printStackTrace();
                                }
                            }
                            loadedImage = newImage;
                        }
                        // With 2 choices, faces "ABAC" give A and B to choice 0 and A and C to
                        // choice 1; transitions come from fields 6 and 7 and text indices from
                        // fields 8 to 11.
                        for (int i = 0; i < choiceCount; ++i) {
                            faceLetters[i * 2] = line[5].charAt(i * 2);
                            faceLetters[i * 2 + 1] = line[5].charAt(i * 2 + 1);
                            if (line[i + 6].compareTo("%") == 0) {
                                transitions[i] = returnScene;
                            } else {
                                transitions[i] = Integer.parseInt(line[i + 6]);
                            }
                            textIndices[i * 2] = Integer.parseInt(line[6 + choiceCount + i * 2]);
                            textIndices[i * 2 + 1] = Integer.parseInt(line[6 + choiceCount + i * 2 + 1]);
                        }
                        // Debug output of the first line of each text used and its length.
                        for (int i = 0; i < 2 * choiceCount; ++i) {
                            System.out.println(new StringBuffer().append(storyTexts[textIndices[i]][0]).append(" ").append(storyTexts[textIndices[i]][0].length()).toString());
                        }
                        // A 'D' scene whose first question text is exactly "(-) " is passed
                        // through: it counts as visited and transitions[0] loads next.
                        if (showQuestion == 'D' && storyTexts[textIndices[0]][0].compareTo("(-) ") == 0) {
                            if (sceneScores[drawScene] == 0) {
                                ++sceneScores[drawScene];
                            }
                            drawScene = transitions[0];
                            this.loadingScene = true;
                            continue;
                        }
                        // The final scene reloads the band picture so that the end screen can draw
                        // it.
                        if (showQuestion == 'F') {
                            if (game.num_of_channels > 2 && this.transMode == 1) {
                                this.bgImage = null;
                                System.gc();
                                try {
                                    this.bgImage = Image.createImage("/trans.png");
                                    if (this.showDebug) {
                                        this.statusText = "zaladowano transp";
                                    }
                                }
                                catch (IOException iOException) {
                                    iOException.printStackTrace();
                                    this.transMode = 0;
                                }
                            }
                        }
                        // An aiming scene resets the hand to the centre, the move count, the first
                        // frame, the hint and the 21-second countdown before any key starts the
                        // timer.
                        if (showQuestion == 'A') {
                            if (this.animY >= 1) {
                                this.bgImage = null;
                                System.gc();
                                try {
                                    this.bgImage = Image.createImage("/anim.png");
                                }
                                catch (IOException iOException) {
                                    iOException.printStackTrace();
                                }
                            }
                            if (!this.handLoaded) {
                                if (this.handImage == null) {
                                    try {
                                        this.handImage = Image.createImage("/hand.png");
                                    }
                                    catch (IOException iOException) {
                                        iOException.printStackTrace();
                                    }
                                }
                                this.handLoaded = true;
                            }
                            // The hand is centred using its own size, so hand.png must have loaded
                            // here.
                            this.handX = screenWidth / 2 - this.handImage.getWidth() / 2;
                            this.handY = screenHeight / 2 - this.handImage.getHeight() / 2;
                            this.num_of_shots = 0;
                            this.animFrame = 1;
                            this.aimHint = true;
                            CountdownTask.secondsLeft = 21;
                            resultSlot = 0;
                            if (newImage != loadedImage && newImage != '%') {
                                if (this.photoMode == 1) {
                                    this.bgImage = null;
                                    System.gc();
                                    try {
                                        this.bgImage = Image.createImage(new StringBuffer().append("/obr").append(newImage).append(".png").toString());
                                    }
                                    catch (IOException iOException) {
                                        iOException.printStackTrace();
                                    }
                                } else {
                                    mainImg = null;
                                    System.gc();
                                    try {
                                        mainImg = Image.createImage(new StringBuffer().append("/obr").append(newImage).append(".png").toString());
                                    }
                                    catch (IOException iOException) {
                                        iOException.printStackTrace();
                                    }
                                }
                                loadedImage = newImage;
                            }
                            this.aimingActive = true;
                        }
                        if (showQuestion == 'R') {
                            if (sceneScores[drawScene] == 0) {
                                ++sceneScores[drawScene];
                            }
                            // An 'R' scene takes its choice from another scene's score;
                            // sceneScores[scoreTest] = 2 shows choice 2. With a "(-) " text it
                            // jumps straight to that choice's transition, and loadingScene, still
                            // true, loads the target.
                            this.choice = sceneScores[scoreTest];
                            if (storyTexts[textIndices[2 * this.choice + this.reply]][0].compareTo("(-) ") == 0) {
                                drawScene = transitions[sceneScores[scoreTest]];
                                System.out.println(new StringBuffer().append("Sprawdzam klatke: ").append(scenes[scoreTest]).toString());
                                System.out.println(new StringBuffer().append("W klatce wynik: ").append(sceneScores[scoreTest]).toString());
                                continue;
                            }
                        }
                        // Any scene that reaches this point counts as visited.
                        if (sceneScores[drawScene] == 0) {
                            ++sceneScores[drawScene];
                        }
                        if (showQuestion == 'V') {
                            // A 'V' scene picks its choice by visit count: the first visit shows
                            // choice 0 and raises the score to 2, the second shows choice 1 and
                            // raises it to 3, and later visits keep showing choice 2.
                            this.choice = sceneScores[drawScene] - 1;
                            System.out.println(new StringBuffer().append("aktualny wybor: ").append(this.choice).toString());
                            if (sceneScores[drawScene] < 3) {
                                ++sceneScores[drawScene];
                            }
                            if (storyTexts[textIndices[2 * this.choice + this.reply]][0].compareTo("(-) ") == 0) {
                                drawScene = transitions[this.choice];
                                this.loadingScene = true;
                                continue;
                            }
                        }
                        // Set-up is done, so paint may draw the scene and keys are accepted.
                        this.loadingScene = false;
                        System.gc();
                        this.repaint();
                    }
                    if (showQuestion == 'A') {
                        // While a direction key is held, each pass makes one move; moveHand blocks
                        // for its animation, which paces the repeat.
                        if (keyHeld && resultSlot == 0 && CountdownTask.secondsLeft > 0) {
                            System.out.println("reu blocked");
                            this.moveHand(lastKey);
                            continue;
                        }
                        // Polls every 4 ms for smooth redraw until the countdown hits 0, then
                        // picks the result by move count. For example, 25 moves lie between the
                        // thresholds, so transitions[2] and text slot 4 are chosen.
                        if (resultSlot == 0 && this.aimingActive) {
                            try {
                                Thread.sleep(4L);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                            if (CountdownTask.secondsLeft == 0) {
                                resultSlot = 1;
                                this.aimingActive = false;
                                System.out.println(resultSlot);
                                // Clearing keyHeld stops replayed moves once the round ends.
                                keyHeld = false;
                                CountdownTask.secondsLeft = 21;
                                if (this.num_of_shots < this.shot_threshold1) {
                                    drawScene = transitions[0];
                                    resultSlot = 0;
                                } else if (this.num_of_shots > this.shot_threshold2) {
                                    drawScene = transitions[1];
                                    resultSlot = 2;
                                } else {
                                    drawScene = transitions[2];
                                    resultSlot = 4;
                                }
                                System.out.println(resultSlot);
                                this.repaint();
                            }
                            continue;
                        }
                        // Before the first key and after the round, the loop idles at 100 ms.
                        try {
                            Thread.sleep(100L);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        continue;
                    }
                    // In multi-choice scenes before confirming, pulse bounces from 0 to 5 at
                    // del<<1, sharing bob_up with the menus.
                    if (choiceCount > 1 && (showQuestion == 'D' || showQuestion == 'C' || showQuestion == 'G') && this.reply == 0) {
                        if (this.bob_up) {
                            ++this.pulse;
                            try {
                                Thread.sleep(this.del << 1);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                        if (this.pulse >= 5) {
                            this.bob_up = false;
                        }
                        if (!this.bob_up) {
                            --this.pulse;
                            try {
                                Thread.sleep(this.del << 1);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                        if (this.pulse <= 0) {
                            this.bob_up = true;
                        }
                    }
                    continue;
                }
                case 9: {
                    // Language carousel: same band and slide handling as the main carousel, with
                    // confirm acting on slotOrder3.
                    this.slideRange = (screenWidth - 3 * this.iconsSize) / 3;
                    if (this.opening && progress <= (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                        if (progress + 3 > (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            progress = (this.iconsSize + TextRenderer.menuHeight + 10) / 2;
                        } else {
                            progress += 3;
                        }
                        if (progress > (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            progress = (this.iconsSize + TextRenderer.menuHeight + 10) / 2;
                        }
                        if (progress < (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                                this.bandMoving = true;
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        } else {
                            this.bandMoving = false;
                        }
                    } else if (!this.opening && progress >= 0) {
                        progress -= 3;
                        try {
                            Thread.sleep(this.del);
                            this.repaint();
                            this.bandMoving = true;
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        // Each language column sets langCode and returns to state 1; progress, now
                        // below 0, lets loading run again with the new files.
                        if (progress < 0 && this.slotOrder3[2] == 9) {
                            langCode = "en";
                            this.screenState = 1;
                            this.bandMoving = false;
                            continue;
                        }
                        if (progress < 0 && this.slotOrder3[2] == 10) {
                            langCode = "es";
                            this.bandMoving = false;
                            this.screenState = 1;
                            continue;
                        }
                        if (progress < 0 && this.slotOrder3[2] == 11) {
                            langCode = "fr";
                            this.bandMoving = false;
                            this.screenState = 1;
                            continue;
                        }
                        if (progress < 0 && this.slotOrder3[2] == 12) {
                            langCode = "it";
                            this.bandMoving = false;
                            this.screenState = 1;
                            continue;
                        }
                        if (progress < 0 && this.slotOrder3[2] == 13) {
                            langCode = "de";
                            this.screenState = 1;
                            this.bandMoving = false;
                            continue;
                        }
                    }
                    if (this.slidingLeft) {
                        if (this.slideX < this.slideRange + this.iconsSize) {
                            if (this.slideX + 3 + 3 > this.slideRange + this.iconsSize) {
                                this.slideX = this.slideRange + this.iconsSize;
                            } else {
                                this.slideX += 6;
                            }
                        } else {
                            this.slidingLeft = false;
                            this.slotIndex = 1;
                            while (this.slotIndex < 5) {
                                this.rotated[this.slotIndex] = this.slotOrder3[this.slotIndex - 1];
                                ++this.slotIndex;
                            }
                            this.rotated[0] = this.slotOrder3[4];
                            this.slotIndex = 0;
                            while (this.slotIndex <= 4) {
                                this.slotOrder3[this.slotIndex] = this.rotated[this.slotIndex];
                                ++this.slotIndex;
                            }
                            this.slideX = 0;
                            this.sliding = false;
                        }
                    }
                    if (this.slidingRight) {
                        if (this.slideX > -this.slideRange - this.iconsSize) {
                            if (this.slideX - 3 - 3 < -this.slideRange - this.iconsSize) {
                                this.slideX = -this.slideRange - this.iconsSize;
                            } else {
                                this.slideX -= 6;
                            }
                        } else {
                            this.slidingRight = false;
                            this.slotIndex = 1;
                            while (this.slotIndex < 5) {
                                this.rotated[this.slotIndex - 1] = this.slotOrder3[this.slotIndex];
                                ++this.slotIndex;
                            }
                            this.rotated[4] = this.slotOrder3[0];
                            this.slotIndex = 0;
                            while (this.slotIndex <= 4) {
                                this.slotOrder3[this.slotIndex] = this.rotated[this.slotIndex];
                                ++this.slotIndex;
                            }
                            this.slideX = 0;
                            this.sliding = false;
                        }
                    }
                    if (this.sliding) {
                        try {
                            Thread.sleep(this.del);
                            this.repaint();
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    if (this.bob_up) {
                        ++this.bobOffset;
                        if (!this.sliding && progress >= (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    if (this.bobOffset >= this.maxBounce) {
                        this.bob_up = false;
                    }
                    if (!this.bob_up) {
                        --this.bobOffset;
                        if (!this.sliding && progress >= (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    if (this.bobOffset <= 0) {
                        this.bob_up = true;
                    }
                    continue;
                }
                case 10: {
                    // The end band opens to one body line on each side of the centre.
                    this.startLine = TextRenderer.bodyHeight;
                    if (this.opening && progress < this.startLine) {
                        if (progress + 3 > this.startLine) {
                            progress = this.startLine;
                        } else {
                            progress += 3;
                        }
                        if (progress > this.startLine) {
                            progress = this.startLine;
                        }
                        try {
                            this.repaint();
                            Thread.sleep(this.del / 2);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        this.bandMoving = true;
                        continue;
                    }
                    if (!this.opening && progress >= 0) {
                        progress -= 3;
                        try {
                            this.repaint();
                            Thread.sleep(this.del / 2);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        if (progress > 0) {
                            this.bandMoving = true;
                            continue;
                        }
                        // Closing the end screen restores the title and menu icons, restarts music
                        // for "nk" with a new SoundManager and queues scene 1 for the next game.
                        if (progress < 0) {
                            try {
                                mainImg = null;
                                mainImg = Image.createImage("/title.png");
                            }
                            catch (IOException iOException) {
                                iOException.printStackTrace();
                            }
                            this.iconsImage = null;
                            System.out.println("pusty ");
                            try {
                                this.iconsImage = Image.createImage("/icons_main.png");
                            }
                            catch (IOException iOException) {
                                iOException.printStackTrace();
                            }
                            this.iconsSize = this.iconsImage.getHeight() / 2;
                            if (gameCode.compareTo("nk") == 0 && SoundManager.enabled) {
                                SoundManager.stop();
                                SoundManager.close();
                                new SoundManager(this);
                                SoundManager.play();
                            }
                            this.screenState = 2;
                            progress = 0;
                            this.startLine = 0;
                            drawScene = 1;
                            this.bandMoving = false;
                            this.loadingScene = true;
                            this.inGame = false;
                            this.opening = true;
                        }
                    }
                    this.bandMoving = false;
                    if (this.bob_up) {
                        ++this.bobOffset;
                        try {
                            this.repaint();
                            Thread.sleep(2 * this.del);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    if (this.bobOffset >= 5) {
                        this.bob_up = false;
                    }
                    if (!this.bob_up) {
                        --this.bobOffset;
                        try {
                            this.repaint();
                            Thread.sleep(2 * this.del);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    if (this.bobOffset <= 0) {
                        this.bob_up = true;
                    }
                    continue;
                }
                case 11: {
                    // The "mote1" settings band opens to 3*menuHeight/2 for two rows.
                    if (this.opening && progress <= 3 * TextRenderer.menuHeight / 2) {
                        if (progress + 3 > 3 * TextRenderer.menuHeight / 2) {
                            progress = 3 * TextRenderer.menuHeight / 2;
                        } else {
                            progress += 3;
                        }
                        if (progress > 3 * TextRenderer.menuHeight / 2) {
                            progress = 3 * TextRenderer.menuHeight / 2;
                        }
                        if (progress < 3 * TextRenderer.menuHeight / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                                this.bandMoving = true;
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        } else {
                            this.bandMoving = false;
                        }
                    } else if (!this.opening && progress >= 0) {
                        progress -= 3;
                        try {
                            Thread.sleep(this.del);
                            this.repaint();
                            this.bandMoving = true;
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                        if (progress < 0) {
                            this.opening = true;
                            progress = 0;
                            this.bandMoving = false;
                            this.screenState = this.inGame ? 3 : 2;
                        }
                    }
                    if (this.sliding) {
                        try {
                            Thread.sleep(this.del);
                            this.repaint();
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    if (this.bob_up) {
                        ++this.bobOffset;
                        if (!this.sliding && progress >= 3 * TextRenderer.menuHeight / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    if (this.bobOffset >= this.maxBounce) {
                        this.bob_up = false;
                    }
                    if (!this.bob_up) {
                        --this.bobOffset;
                        if (!this.sliding && progress >= 3 * TextRenderer.menuHeight / 2) {
                            try {
                                Thread.sleep(this.del);
                                this.repaint();
                            }
                            catch (InterruptedException interruptedException) {
                                interruptedException.printStackTrace();
                            }
                        }
                    }
                    if (this.bobOffset <= 0) {
                        this.bob_up = true;
                    }
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
        // The loop ends when main_game_running is cleared, for example by the exit column; sound
        // is closed before the owner exits.
        if (SoundManager.enabled) {
            SoundManager.close();
        }
        this.midlet.exit();
    }

    /**
     * Ignored while bandMoving is set, meaning a band is opening or closing. Numeric codes are the
     * standard key codes: 53 is '5', 42 '*', 50 '2', 52 '4', 54 '6', 56 '8'.
     */
    public final void keyPressed(int n) {
        if (this.bandMoving) {
            return;
        }
        // map device specific soft keys onto the keys the menus understand
        if (gameCode.compareTo("sim") == 0) {
            // In "sim", code -4 becomes '*', which opens the in-game menu in scenes.
            if (n == -4) {
                n = 42;
            }
        } else if (gameCode.compareTo("sh") == 0) {
            if (n == -22 || n == -21) {
                n = 42;
            }
        } else if (gameCode.compareTo("sam") == 0) {
            if (n == -5) {
                n = 53;
            }
            if (n == -1) {
                n = 50;
            }
            if (n == -2) {
                n = 56;
            }
            if (n == -3) {
                n = 52;
            }
            if (n == -4) {
                n = 54;
            }
        } else if (gameCode.compareTo("mot") == 0) {
            if (n == -22 || n == -21) {
                n = 42;
            }
            if (n == -5) {
                n = 54;
            }
            if (n == -1) {
                n = 50;
            }
            if (n == -6) {
                n = 56;
            }
            if (n == -2) {
                n = 52;
            }
            if (n == -20) {
                n = 53;
            }
        }
        switch (this.screenState) {
            case 1: {
                // Any key leaves the loading screen once loading has reached 80; before that, keys
                // are dropped without a repaint.
                if (progress >= 75) {
                    // A startLevel of 1 or more shows the sound prompt first; the next band starts
                    // closed at progress 0.
                    this.screenState = this.startLevel >= 1 ? 4 : 2;
                    this.opening = true;
                    this.bandMoving = false;
                    this.blink = true;
                    progress = 0;
                    break;
                }
                return;
            }
            case 2:
            case 9: {
                // Confirm flips opening to false, so run closes the band and then acts on the
                // centre icon; it is ignored while sliding.
                switch (n) {
                    case -5: 
                    case 53: {
                        System.gc();
                        if (!this.sliding) {
                            this.opening = !this.opening;
                        }
                        break;
                    }
                    case -4: 
                    // Codes 5 and 2 are the ones pointerPressed sends for taps right and left of
                    // the centre icon.
                    case 5: 
                    case 54: {
                        // Side keys start a slide only when the band is fully open and no slide is
                        // running.
                        if (progress >= (this.iconsSize + TextRenderer.menuHeight + 10) / 2 && !this.sliding) {
                            this.slidingRight = true;
                            this.sliding = true;
                        }
                        break;
                    }
                    case -3: 
                    case 2: 
                    case 52: {
                        if (progress >= (this.iconsSize + TextRenderer.menuHeight + 10) / 2 && !this.sliding) {
                            this.slidingLeft = true;
                            this.sliding = true;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 3: {
                switch (n) {
                    case -5: 
                    case 53: {
                        System.gc();
                        if (!this.sliding) {
                            this.opening = !this.opening;
                        }
                        break;
                    }
                    case -4: 
                    case 5: 
                    case 54: {
                        if (progress >= (this.iconsSize + 10 + TextRenderer.menuHeight) / 2 && !this.sliding) {
                            this.slidingRight = true;
                            this.sliding = true;
                        }
                        break;
                    }
                    case -3: 
                    case 2: 
                    case 52: {
                        if (progress >= (this.iconsSize + 10 + TextRenderer.menuHeight) / 2 && !this.sliding) {
                            this.slidingLeft = true;
                            this.sliding = true;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 4: {
                switch (n) {
                    case -5: 
                    case 53: {
                        // Confirming with sound chosen starts music at volume 5 before the band
                        // closes.
                        if (soundOn) {
                            SoundManager.volume = 5;
                            SoundManager.enabled = true;
                            SoundManager.play();
                        }
                        if (!this.sliding) {
                            this.opening = !this.opening;
                        }
                        break;
                    }
                    case -4: 
                    case 5: 
                    case 54: 
                    case -3: 
                    case 2: 
                    case 52: {
                        // Either side key flips soundOn once the band is fully open.
                        if (progress >= (this.iconsSize + 10 + TextRenderer.menuHeight) / 2) {
                            soundOn = !soundOn;
                        }
                        this.repaint();
                        return;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 5:
            case 6: {
                switch (n) {
                    case -5: 
                    case 53: {
                        System.gc();
                        if (!this.sliding) {
                            this.opening = !this.opening;
                        }
                        this.show_cursor = false;
                        break;
                    }
                    case -2: 
                    case 6: 
                    case 56: {
                        // Scrolls down one line while text remains beyond the two-thirds window.
                        if (this.scrollPos < this.scrollMax - (screenHeight / 3 << 1)) {
                            this.scrollPos += TextRenderer.bodyHeight;
                            this.repaint();
                            this.show_cursor = true;
                        }
                        return;
                    }
                    case -1: 
                    case 1: 
                    case 50: {
                        // The test reduces to scrollPos > 0, so scrolling up stops at the top, and
                        // reaching 0 hides the up arrow.
                        if (screenHeight / 2 - screenHeight / 3 - this.scrollPos < screenHeight / 2 - screenHeight / 3) {
                            this.scrollPos -= TextRenderer.bodyHeight;
                            if (this.scrollPos == 0) {
                                this.show_cursor = false;
                            }
                            this.repaint();
                        }
                        return;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 7: {
                switch (n) {
                    case -5: 
                    case 53: {
                        // Only the bottom row confirms and closes settings.
                        if (menuIndex == 0) {
                            System.gc();
                            if (!this.sliding) {
                                this.opening = !this.opening;
                            }
                        }
                        break;
                    }
                    case -4: 
                    case 5: 
                    case 54: {
                        // On the sound row, either side key toggles music; switching on starts at
                        // volume 5, and switching off sets volume 0 and stops it.
                        if (menuIndex == 1 && this.startLevel >= 1) {
                            if (!SoundManager.enabled) {
                                soundOn = !soundOn;
                                SoundManager.play();
                                SoundManager.volume = 5;
                                SoundManager.applyVolume();
                                soundOn = true;
                                SoundManager.enabled = true;
                            } else {
                                SoundManager.volume = 0;
                                SoundManager.applyVolume();
                                SoundManager.stop();
                                soundOn = false;
                                SoundManager.enabled = false;
                            }
                        }
                        // On the volume row, the right key raises volume up to 10; with sound off
                        // it turns sound on, starting at volume 1.
                        if (menuIndex == 2 && this.startLevel >= 1 && SoundManager.enabled && SoundManager.volume < 10) {
                            ++SoundManager.volume;
                            SoundManager.applyVolume();
                        }
                        if (menuIndex == 2 && this.startLevel >= 1 && !SoundManager.enabled) {
                            SoundManager.play();
                            SoundManager.volume = 1;
                            SoundManager.applyVolume();
                            SoundManager.volumeControl.setLevel(10);
                            soundOn = true;
                            SoundManager.enabled = true;
                        }
                        break;
                    }
                    case -3: 
                    case 2: 
                    case 52: {
                        if (menuIndex == 1 && this.startLevel >= 1) {
                            if (!SoundManager.enabled) {
                                SoundManager.play();
                                SoundManager.volume = 5;
                                SoundManager.applyVolume();
                                soundOn = true;
                                SoundManager.enabled = true;
                            } else {
                                SoundManager.volume = 0;
                                SoundManager.applyVolume();
                                SoundManager.stop();
                                soundOn = false;
                                SoundManager.enabled = false;
                            }
                        }
                        // The left key lowers volume, and reaching 0 also stops music and turns
                        // sound off.
                        if (menuIndex == 2 && this.startLevel >= 1 && SoundManager.enabled) {
                            if (SoundManager.volume > 0) {
                                --SoundManager.volume;
                                SoundManager.applyVolume();
                            }
                            if (SoundManager.volume == 0) {
                                SoundManager.volume = 0;
                                SoundManager.applyVolume();
                                SoundManager.stop();
                                SoundManager.enabled = false;
                                soundOn = false;
                            }
                        }
                        break;
                    }
                    case -2: 
                    case 6: 
                    case 56: {
                        // '8' moves the frame down a row and '2' moves it up; menuIndex runs from
                        // 0 at the bottom row to 2.
                        if (menuIndex > 0) {
                            --menuIndex;
                        }
                        break;
                    }
                    case -1: 
                    case 1: 
                    case 50: {
                        if (menuIndex < 2) {
                            ++menuIndex;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                this.repaint();
                return;
            }
            case 8: {
                if (this.loadingScene) {
                    return;
                }
                if (showQuestion == 'A') {
                    // Stores the key so run can replay it while it is held.
                    lastKey = n;
                    // The first key only dismisses the aim hint and starts the countdown, which
                    // ticks once per second from now on.
                    if (this.aimHint) {
                        this.aimHint = false;
                        System.gc();
                        this.repaint();
                        this.timer = new Timer();
                        CountdownTask task = new CountdownTask();
                        this.timer.schedule(task, 0L, 1000L);
                        return;
                    }
                    switch (n) {
                        case -7: 
                        case -6: 
                        case 42: {
                            keyHeld = false;
                            // Leaving mid-round saves the seconds left and stops the timer so that
                            // state 3 can resume the round; iconsImage is released for the menu to
                            // reload.
                            if (CountdownTask.secondsLeft > 0 && resultSlot == 0) {
                                this.remTimer = CountdownTask.secondsLeft;
                                this.timer.cancel();
                                resultSlot = 0;
                            }
                            this.iconsImage = null;
                            System.gc();
                            this.reloadMenuImages = true;
                            this.screenState = 3;
                            this.opening = true;
                            System.out.println("game menu");
                            this.repaint();
                            return;
                        }
                        case -5: 
                        case 53: {
                            System.out.println(new StringBuffer().append("Strzal: ").append(resultSlot).toString());
                            // After the round, each fire press advances resultSlot. An odd value
                            // shows the reply, and the next even value moves on to the next scene.
                            if (!this.aimingActive) {
                                ++resultSlot;
                            }
                            if (resultSlot != 1 && resultSlot != 3 && resultSlot != 5) {
                                if (resultSlot != 2 && resultSlot != 4 && resultSlot != 6) break;
                                this.loadingScene = true;
                                break;
                            }
                            this.repaint();
                            return;
                        }
                        case -4: 
                        case -3: 
                        case -2: 
                        case -1: 
                        case 1: 
                        case 2: 
                        case 5: 
                        case 6: 
                        case 49: 
                        case 50: 
                        case 51: 
                        case 52: 
                        case 54: 
                        case 55: 
                        case 56: 
                        case 57: {
                            // Direction and diagonal digits only arm keyHeld; run makes the moves
                            // and keyReleased stops them.
                            if (this.aimingActive) {
                                keyHeld = true;
                            }
                            System.out.println(new StringBuffer().append("blocked_keys ").append(keyHeld).toString());
                            return;
                        }
                        default: {
                            break;
                        }
                    }
                    return;
                }
                // The first key in any scene only dismisses the first hint and repaints.
                if (this.firstHint) {
                    this.firstHint = false;
                    break;
                }
                // In a multi-choice scene, the next key only dismisses the choice hint.
                if (this.choiceHint && choiceCount > 1) {
                    this.choiceHint = false;
                    return;
                }
                switch (n) {
                    case -7: 
                    case 42: {
                        this.iconsImage = null;
                        System.gc();
                        this.reloadMenuImages = true;
                        this.screenState = 3;
                        this.opening = true;
                        return;
                    }
                    case -5: 
                    case 53: {
                        // The first confirm shows the reply (reply = 1) and records the choice
                        // in the scene score. The second follows the transition; scene 0 opens the
                        // end screen.
                        if (this.reply == 1) {
                            if (showQuestion != 'R') {
                                drawScene = transitions[this.choice];
                                this.loadingScene = true;
                                if (drawScene == 0) {
                                    this.screenState = 10;
                                    this.opening = true;
                                    this.inGame = false;
                                    break;
                                }
                                this.screenState = 8;
                                break;
                            }
                            drawScene = transitions[sceneScores[scoreTest]];
                        } else {
                            this.reply = 1;
                            if (showQuestion == 'F') {
                                this.screenState = 10;
                                this.opening = true;
                                this.inGame = false;
                                break;
                            }
                            if (showQuestion != 'V') {
                                // The choice is added to the scene's score, so a visited scene at
                                // 1 with choice 2 confirmed becomes 3. An 'R' scene that reads
                                // this scene then uses 3 as its choice index.
                                sceneScores[drawScene] += this.choice;
                            }
                            // Unless the reply text is exactly "(-) ", the reply is shown and
                            // waits for the second confirm; a marked reply is skipped and the
                            // transition loads at once.
                            if (storyTexts[textIndices[2 * this.choice + this.reply]][0].compareTo("(-) ") != 0) {
                                break;
                            }
                            if (showQuestion == 'R') {
                                drawScene = transitions[sceneScores[scoreTest]];
                            } else {
                                drawScene = transitions[this.choice];
                            }
                        }
                        this.loadingScene = true;
                        break;
                    }
                    case -4: 
                    case 5: 
                    case 54: {
                        // The right key cycles forward and wraps, so with 3 choices it goes 0, 1,
                        // 2, 0.
                        if (this.reply == 0 && (showQuestion == 'D' || showQuestion == 'C' || showQuestion == 'G')) {
                            if (choiceCount > 1 && this.choice < choiceCount - 1) {
                                ++this.choice;
                            } else {
                                this.choice = 0;
                            }
                        }
                        // A choice whose text is marked "(-) " is not shown; its transition loads
                        // at once.
                        if (storyTexts[textIndices[2 * this.choice + this.reply]][0].compareTo("(-) ") == 0) {
                            drawScene = transitions[this.choice];
                            this.loadingScene = true;
                            return;
                        }
                        this.repaint();
                        return;
                    }
                    case -3: 
                    case 2: 
                    case 52: {
                        // The left key cycles backward and wraps from 0 to choiceCount - 1.
                        if (this.reply == 0 && (showQuestion == 'D' || showQuestion == 'C' || showQuestion == 'G')) {
                            if (choiceCount > 1 && this.choice > 0) {
                                --this.choice;
                            } else {
                                this.choice = choiceCount - 1;
                            }
                        }
                        if (storyTexts[textIndices[2 * this.choice + this.reply]][0].compareTo("(-) ") == 0) {
                            drawScene = transitions[this.choice];
                            this.loadingScene = true;
                            return;
                        }
                        this.repaint();
                        return;
                    }
                    default: {
                        return;
                    }
                }
                break;
            }
            case 10: {
                switch (n) {
                    case -5: 
                    // Any confirm on the end screen closes its band, which sends run back to the
                    // title.
                    case 53: {
                        System.gc();
                        if (!this.sliding) {
                            this.opening = !this.opening;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 11: {
                switch (n) {
                    case -5: 
                    case 53: {
                        // "mote1" settings: row 0 confirms, row 1 toggles sound with either side
                        // key, and menuIndex runs from 0 to 1.
                        if (menuIndex == 0) {
                            System.gc();
                            if (!this.sliding) {
                                this.opening = !this.opening;
                            }
                        }
                        break;
                    }
                    case -4: 
                    case 5: 
                    case 54: {
                        if (menuIndex == 1 && this.startLevel >= 1) {
                            if (!SoundManager.enabled) {
                                SoundManager.play();
                                SoundManager.volume = 5;
                                SoundManager.applyVolume();
                                soundOn = true;
                                SoundManager.enabled = true;
                                break;
                            }
                            SoundManager.volume = 0;
                            SoundManager.applyVolume();
                            SoundManager.stop();
                            soundOn = false;
                            SoundManager.enabled = false;
                        }
                        break;
                    }
                    case -3: 
                    case 2: 
                    case 52: {
                        if (menuIndex == 1 && this.startLevel >= 1) {
                            if (!SoundManager.enabled) {
                                soundOn = !soundOn;
                                SoundManager.play();
                                SoundManager.volume = 5;
                                SoundManager.applyVolume();
                                soundOn = true;
                                SoundManager.enabled = true;
                                break;
                            }
                            SoundManager.stop();
                            SoundManager.volume = 0;
                            SoundManager.applyVolume();
                            soundOn = false;
                            SoundManager.enabled = false;
                        }
                        break;
                    }
                    case -2: 
                    case 6: 
                    case 56: {
                        if (menuIndex > 0) {
                            --menuIndex;
                        }
                        break;
                    }
                    case -1: 
                    case 1: 
                    case 50: {
                        if (menuIndex < 1) {
                            ++menuIndex;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                this.repaint();
                return;
            }
            default: {
                return;
            }
        }
        // Cases that break instead of returning repaint here.
        this.repaint();
    }

    /**
     * Releasing any key in a scene stops the repeated hand moves that run makes.
     */
    protected final void keyReleased(int n) {
        System.out.println(new StringBuffer().append("relesed key ").append(n).toString());
        switch (this.screenState) {
            case 8: {
                keyHeld = false;
                break;
            }
            default: {
                break;
            }
        }
    }

    protected final void pointerPressed(int n, int n2) {
        // Turns taps into the key codes keyPressed handles, by screen region; only the aiming
        // round calls moveHand directly.
        if (this.screenState == 1) {
            if (progress >= 75) {
                // Any code works here, because state 1 ignores which key was pressed.
                this.keyPressed(8);
            }
        } else if (this.screenState == 4 && progress >= (this.iconsSize + TextRenderer.menuHeight + 10) / 2) {
            // On the sound prompt, a tap on the centre icon confirms and any other tap flips
            // sound.
            if (n < screenWidth / 2 + this.iconsSize / 2 && n > screenWidth / 2 - this.iconsSize / 2) {
                this.keyPressed(53);
            } else {
                this.keyPressed(2);
            }
        } else if (this.screenState == 2) {
            // Carousels split the width at the centre icon's edges: a tap inside confirms, a tap
            // to the left sends 2 and a tap to the right sends 5. A tap exactly on an edge does
            // nothing.
            if (n < screenWidth / 2 + this.iconsSize / 2 && n > screenWidth / 2 - this.iconsSize / 2) {
                this.keyPressed(53);
            } else if (n < screenWidth / 2 - this.iconsSize / 2) {
                this.keyPressed(2);
            } else if (n > screenWidth / 2 + this.iconsSize / 2) {
                this.keyPressed(5);
            }
        } else if (this.screenState == 3) {
            if (n < screenWidth / 2 + this.iconsSize / 2 && n > screenWidth / 2 - this.iconsSize / 2) {
                this.keyPressed(53);
            } else if (n < screenWidth / 2 - this.iconsSize / 2) {
                this.keyPressed(2);
            } else if (n > screenWidth / 2 + this.iconsSize / 2) {
                this.keyPressed(5);
            }
        } else if (this.screenState == 9) {
            if (n < screenWidth / 2 + this.iconsSize / 2 && n > screenWidth / 2 - this.iconsSize / 2) {
                this.keyPressed(53);
            } else if (n < screenWidth / 2 - this.iconsSize / 2) {
                this.keyPressed(2);
            } else if (n > screenWidth / 2 + this.iconsSize / 2) {
                this.keyPressed(5);
            }
        } else if (this.screenState == 5) {
            // Text screens: the left three quarters confirm; the right quarter scrolls up when the
            // tap is above the centre line and down when it is below.
            if (n < screenWidth - screenWidth / 4) {
                this.keyPressed(53);
            } else if (n > screenWidth - screenWidth / 4 && n2 < screenHeight / 2) {
                this.keyPressed(1);
            } else if (n > screenWidth - screenWidth / 4 && n2 > screenHeight / 2) {
                this.keyPressed(6);
            }
        } else if (this.screenState == 6) {
            if (n < screenWidth - screenWidth / 4) {
                this.keyPressed(53);
            } else if (n > screenWidth - screenWidth / 4 && n2 < screenHeight / 2) {
                this.keyPressed(1);
            } else if (n > screenWidth - screenWidth / 4 && n2 > screenHeight / 2) {
                this.keyPressed(6);
            }
        } else if (this.screenState == 7) {
            // Settings: the bottom row confirms only when selected; taps in the middle half move
            // the selection down or up by tap height; the outer quarters act as side keys on the
            // upper rows.
            if (n2 > screenHeight / 2 + TextRenderer.menuHeight && n2 < screenHeight / 2 + 2 * TextRenderer.menuHeight && menuIndex == 0) {
                this.keyPressed(53);
            } else if (n < screenWidth - screenWidth / 4 && n > screenWidth / 4 && n2 > screenHeight / 2) {
                this.keyPressed(6);
            } else if (n < screenWidth - screenWidth / 4 && n > screenWidth / 4 && n2 < screenHeight / 2) {
                this.keyPressed(1);
            } else if (n > screenWidth - screenWidth / 4 && menuIndex > 0) {
                this.keyPressed(5);
            } else if (n < screenWidth / 4 && menuIndex > 0) {
                this.keyPressed(2);
            }
        } else if (this.screenState == 10) {
            // Any tap on the end screen confirms.
            this.keyPressed(53);
        } else if (this.screenState == 8) {
            if (showQuestion == 'A') {
                // During a round, a tap moves the hand one step toward it on each axis where it
                // falls outside the hand image; keyReleased(6) then clears keyHeld.
                if (resultSlot == 0 && !this.aimHint && this.aimingActive) {
                    if (n < this.handX - this.handImage.getWidth() / 2) {
                        this.moveHand(2);
                    }
                    if (n > this.handX + this.handImage.getWidth() / 2) {
                        this.moveHand(5);
                    }
                    if (n2 < this.handY - this.handImage.getHeight() / 2) {
                        this.moveHand(1);
                    }
                    if (n2 > this.handY + this.handImage.getHeight() / 2) {
                        this.moveHand(6);
                    }
                    this.keyReleased(6);
                } else {
                    // Before the first key or after the round, a tap acts as fire: it starts the
                    // countdown or advances resultSlot.
                    this.keyPressed(53);
                }
            } else {
                // Scenes: the top sixth opens the in-game menu, the middle half confirms, and with
                // several choices the outer quarters cycle them.
                if (n2 < screenHeight / 6) {
                    this.keyPressed(42);
                } else if (n > screenWidth / 4 && n < screenWidth - screenWidth / 4) {
                    this.keyPressed(53);
                }
                if (choiceCount > 1) {
                    if (n < screenWidth / 4) {
                        this.keyPressed(2);
                    } else if (n > screenWidth - screenWidth / 4) {
                        this.keyPressed(5);
                    }
                }
            }
        }
    }

    /* Moves the aiming hand by half its size and plays the shot animation. */
    private void moveHand(int n) {
        switch (n) {
            case -4: 
            case 5: 
            case 54: {
                // Each move must stay on screen; it then counts as one shot and plays animFrames
                // frames, and serviceRepaints paints each frame before the shotDelay sleep. A
                // 40-pixel-wide hand at x 220 on a 240 screen cannot move right, since 220 + 20 is
                // not below 240.
                if (this.handX + this.handImage.getWidth() / 2 < screenWidth) {
                    this.handX += this.handImage.getWidth() / 2;
                    ++this.num_of_shots;
                    this.animFrame = 0;
                    for (int i = 0; i < this.animFrames; ++i) {
                        ++this.animFrame;
                        this.repaint();
                        this.serviceRepaints();
                        try {
                            Thread.sleep(this.shotDelay);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    return;
                }
                // At the edge keyHeld is cleared, so run stops replaying the key.
                keyHeld = false;
                return;
            }
            case -3: 
            case 2: 
            case 52: {
                // Moving left keeps the centre more than half the image width from the left edge.
                if (this.handX > this.handImage.getWidth() / 2) {
                    this.handX -= this.handImage.getWidth() / 2;
                    ++this.num_of_shots;
                    this.animFrame = 0;
                    for (int i = 0; i < this.animFrames; ++i) {
                        ++this.animFrame;
                        this.repaint();
                        this.serviceRepaints();
                        try {
                            Thread.sleep(this.shotDelay);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    return;
                }
                keyHeld = false;
                return;
            }
            case -2: 
            case 6: 
            case 56: {
                // Moving down is allowed while handY + height - 2 is below screenHeight; a
                // 40-pixel hand at y 290 on a 320 screen stops, since 290 + 38 = 328.
                if (this.handY + this.handImage.getHeight() - 2 < screenHeight) {
                    this.handY += this.handImage.getHeight() / 2;
                    ++this.num_of_shots;
                    this.animFrame = 0;
                    for (int i = 0; i < this.animFrames; ++i) {
                        ++this.animFrame;
                        this.repaint();
                        this.serviceRepaints();
                        try {
                            Thread.sleep(this.shotDelay);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    return;
                }
                keyHeld = false;
                break;
            }
            case -1: 
            case 1: 
            case 50: {
                // Moving up keeps the centre more than half the height plus 2 pixels below the
                // top.
                if (this.handY > this.handImage.getHeight() / 2 + 2) {
                    this.handY -= this.handImage.getHeight() / 2;
                    ++this.num_of_shots;
                    this.animFrame = 0;
                    for (int i = 0; i < this.animFrames; ++i) {
                        ++this.animFrame;
                        this.repaint();
                        this.serviceRepaints();
                        try {
                            Thread.sleep(this.shotDelay);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    return;
                }
                keyHeld = false;
                return;
            }
            case 49: {
                // Diagonal '1' moves up and left and needs room on both axes; a blocked axis
                // blocks the whole move.
                if (this.handX > this.handImage.getWidth() / 2 && this.handY > this.handImage.getHeight() / 2 + 2) {
                    this.handX -= this.handImage.getWidth() / 2;
                    this.handY -= this.handImage.getHeight() / 2;
                    ++this.num_of_shots;
                    this.animFrame = 0;
                    for (int i = 0; i < this.animFrames; ++i) {
                        ++this.animFrame;
                        this.repaint();
                        this.serviceRepaints();
                        try {
                            Thread.sleep(this.shotDelay);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    return;
                }
                keyHeld = false;
                return;
            }
            case 51: {
                // Diagonal '3' moves up and right, under the same two-axis rule.
                if (this.handX + this.handImage.getWidth() / 2 < screenWidth && this.handY > this.handImage.getHeight() / 2 + 2) {
                    this.handX += this.handImage.getWidth() / 2;
                    this.handY -= this.handImage.getHeight() / 2;
                    ++this.num_of_shots;
                    this.animFrame = 0;
                    for (int i = 0; i < this.animFrames; ++i) {
                        ++this.animFrame;
                        this.repaint();
                        this.serviceRepaints();
                        try {
                            Thread.sleep(this.shotDelay);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    return;
                }
                keyHeld = false;
                return;
            }
            case 55: {
                // Diagonal '7' moves down and left, keeping the centre half the height plus 2
                // pixels above the bottom.
                if (this.handX > this.handImage.getWidth() / 2 && this.handY + this.handImage.getHeight() / 2 + 2 < screenHeight) {
                    this.handX -= this.handImage.getWidth() / 2;
                    this.handY += this.handImage.getHeight() / 2;
                    ++this.num_of_shots;
                    this.animFrame = 0;
                    for (int i = 0; i < this.animFrames; ++i) {
                        ++this.animFrame;
                        this.repaint();
                        this.serviceRepaints();
                        try {
                            Thread.sleep(this.shotDelay);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    return;
                }
                keyHeld = false;
                return;
            }
            case 57: {
                // Diagonal '9' moves down and right, with the same right and bottom limits as its
                // two single-axis moves.
                if (this.handX + this.handImage.getWidth() / 2 < screenWidth && this.handY + this.handImage.getHeight() / 2 + 2 < screenHeight) {
                    this.handX += this.handImage.getWidth() / 2;
                    this.handY += this.handImage.getHeight() / 2;
                    ++this.num_of_shots;
                    this.animFrame = 0;
                    for (int i = 0; i < this.animFrames; ++i) {
                        ++this.animFrame;
                        this.repaint();
                        this.serviceRepaints();
                        try {
                            Thread.sleep(this.shotDelay);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    return;
                }
                keyHeld = false;
                return;
            }
            default: {
                break;
            }
        }
    }
}
