/*
 * Runs a side-scrolling panda runner on libGDX from a single class that is both the application
 * listener and the input processor. create loads fonts, textures and audio, restores progress from
 * Preferences, and builds the first screen; after that, InitScreen rebuilds the whole stage
 * whenever the status string changes. render acts and draws the stage each frame, then hands off
 * to a per-status routine; on the game screen a tick of at least 0.02 s scrolls the backdrop,
 * spawns and moves items, enemies and shurikens, moves the panda chain, and tests collisions and
 * achievements. Most methods share scratch fields such as obj, rect, lbl and str, so the order of
 * calls matters. Money, level, achievements and the top-ten table go back to storage through
 * SaveInfo and SaveScores.
 */
package com.pelviza.pandarunner;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Serves as the only registered input processor as well as the lifecycle listener, so the touch
 * methods at the end forward each event to the stage by hand and keyDown receives the Android back
 * key.
 */
public class PandaRunner implements ApplicationListener, InputProcessor {
	/**
	 * Opened only between begin and end in render, where DrawPars draws particle effects on top of
	 * the stage.
	 */
	SpriteBatch batch;
	/**
	 * Holds the five top-level groups, which InitScreen adds back in a fixed order after every
	 * screen change.
	 */
	Stage stage;
	InputProcessor inputProc;
	Input input;
	Input.TextInputListener textListener;
	/**
	 * grpBG holds backdrops (on the game screen, the sky plus the six scrolling layer groups),
	 * grpField the moving objects, grpGame the HUD, buttons and labels, grpHave the owned-bonus
	 * icons, and grpSplash the end-of-run panel; each scrolling layer group holds two side-by-side
	 * copies of its picture.
	 */
	Group grp, grpField, grpBG, grpBGClouds, grpBGClose, grpBGRoad, grpGame, grpHave, grpBGFar1, grpBGFar2, grpBGFar3, grpSplash, grpEnd;
	/**
	 * Store opened in create under gameFolder; LoadInfo, LoadAch and LoadScores read from it, and
	 * SaveInfo and SaveScores write to it and flush.
	 */
	Preferences prefs;

	/**
	 * Three instances of one bitmap font, scaled separately in create for normal, small and big
	 * text.
	 */
	BitmapFont font, fontSmall, fontBig;
	/**
	 * lbl is a shared scratch label: many methods build their button caption in it, and several
	 * layout expressions read its width or height, so those offsets depend on whichever label was
	 * built last.
	 */
	Label lbl, lblSpeed, lblAch, lblAchTitle, lblScoreTotal, lblFPS, lblScore, lblMoney, lblTextAch, lblMoneyLevel,
			lblItems, lblMoneyUpgrade, lblLevel, lblWay, lblTime;
	Label.LabelStyle style, styleSmall, styleBig;

	Sprite sprBox, sprButtonBG, sprBMenu, sprBLevel, sprBGGame;
	Texture imgItemDrop1, imgItemDrop2, imgItemDrop3, imgItemDrop4, imgItemDrop5, imgItemDrop6, imgStone;

	/**
	 * Per-area close and road textures; InitBGGame copies one pair into imgBGClose and imgBGRoad
	 * according to area.
	 */
	Texture imgBGClouds, imgBG1, imgBG1Close, imgBG1Road,

	imgBG2Close, imgBG2Road,

	imgBG3Close, imgBG3Road,

	imgBG4Close, imgBG4Road,

	imgBG5Close, imgBG5Road,

	imgBG6Close, imgBG6Road,

	imgBGMenuAniGround, imgBGMenuAniPanda, imgBGMenuAni, imgBGOptions, imgBGShop, imgButtonBG, imgButtonJump, imgBGSky, imgBGStats, imgBGAch, imgBGItemShop;

	/**
	 * imgBGClose and imgBGRoad are aliases of the per-area pair chosen in InitBGGame, not textures
	 * loaded in their own right.
	 */
	Texture imgBG, imgBGFar, imgBGFar1, imgBGFar2, imgBGFar3, imgBGClose, imgBGRoad;

	Texture imgPanda, imgPandaShadow, imgTextLoading, imgTitle, imgUpgrade, imgBGDistance, imgButtonMusic,
			imgButtonSound, imgButtonPause, imgDragonfly, imgDragonFire, imgDragonIce, imgIceMan, imgSnake,
			imgCaterpillar, imgTurtle, imgSplash, imgCoin, imgStar, imgItemFly, imgEmpty, imgBarrel, imgCrab, imgCrystal1,
			imgCrystal2, imgCrystal3, imgCrystal4, imgBird1, imgBird2, imgBat, imgScorpio, imgShuriken, imgShield,
			imgHat;
	Texture imgBLevelBG;

	/**
	 * actHat follows the leader while the hat bonus is active; actHave is the bar behind the
	 * owned-bonus icons; actBGDistance and actPandaDist form the progress bar at the bottom.
	 */
	Actor actor, actBGDistance, actPandaDist, actPandaSmall, actPanda, actHat, actHave, actBird;
	Image img, btn, imgSky, imgClouds, imgFar1, imgFar2, imgFar3, imgClose, imgFarRoad, imgUpgradeBG;
	/**
	 * Toggle buttons that are replaced by a new Image on each click; the music and sound buttons
	 * take their position from btnPause.
	 */
	Image btnSound, btnMusic, btnPause, btnMenu;

	FPSLogger fps = new FPSLogger();
	/**
	 * obj is a scratch object reused by most spawn, draw and collision methods, so a method that
	 * calls another one which reassigns it must fetch its own object again afterwards, as
	 * DrawEnemyTop does after AddItemsDrop; objShield holds the shield sprite built by InitPlayer.
	 */
	GameObject obj, obj2, objBlast, objScores, objTextScore, objMouse, objMenuItem, objShield, objShop, objShopTemp,
			objPlayer, objBird, objEnemy, objBullet, objGround, objLevel, objPanda, objPanda2;
	GameObject objItem = new GameObject();
	/**
	 * The leading panda. DrawPlayer sets it to masPlayer element 0 on every tick, and jumps,
	 * bonuses, enemy spawn positions and collision tests all refer to it.
	 */
	GameObject objPlayerMain = new GameObject();

	/**
	 * Height history of the leader. InitPlayer pre-fills it, DrawPlayer appends one entry per
	 * tick, and Jump reads older entries so the followers repeat the leader's jumps later.
	 */
	Array<Float> masPlayerWay = new Array<Float>();
	/**
	 * Rotation history kept in step with masPlayerWay, one entry for each entry there.
	 */
	Array<Float> masPlayerRot = new Array<Float>();
	Array<GameObject> masLevel = new Array<GameObject>();
	Array<GameObject> masLevels = new Array<GameObject>();
	/**
	 * Top-ten table in rank order; LoadScores fills it with ten entries and SaveScores keeps it at
	 * ten.
	 */
	Array<GameObject> masScores = new Array<GameObject>();
	Array<GameObject> masBlast = new Array<GameObject>();
	Array<GameObject> masBullets = new Array<GameObject>();
	Array<GameObject> masGround = new Array<GameObject>();
	/**
	 * Ground enemies, walked from the end by DrawEnemy so that removeIndex never skips an entry.
	 */
	Array<GameObject> masEnemy = new Array<GameObject>();
	/**
	 * Flying enemies: type 0 releases drops, type 1 swoops down.
	 */
	Array<GameObject> masEnemyTop = new Array<GameObject>();
	/**
	 * Icons for owned bonuses, rebuilt from the count fields by AddHave.
	 */
	Array<GameObject> masHave = new Array<GameObject>();
	/**
	 * Collectables that pay money and score on contact.
	 */
	Array<GameObject> masItems = new Array<GameObject>();
	/**
	 * Objects released by flyers; they fall and hurt the panda on contact.
	 */
	Array<GameObject> masItemsDrop = new Array<GameObject>();
	/**
	 * Decorative items drifting across the menu screen.
	 */
	Array<GameObject> masItemsFly = new Array<GameObject>();
	/**
	 * Running particle effects. Each entry owns a ParticleEffect, which is disposed when it
	 * completes or when a new run starts.
	 */
	Array<GameObject> masPar = new Array<GameObject>();
	/**
	 * The panda chain: index 0 leads, higher indexes follow, and the last one is lost first on a
	 * hit.
	 */
	Array<GameObject> masPlayer = new Array<GameObject>();
	Array<GameObject> masPoints = new Array<GameObject>();
	/**
	 * Shurikens in flight; dx and dy give their direction.
	 */
	Array<GameObject> masShuriken = new Array<GameObject>();
	/**
	 * Shop slots; the index of each entry matches the number in its button name "ShopN".
	 */
	Array<GameObject> masUp = new Array<GameObject>();
	/**
	 * Unlocked flags, aligned by index with masAchNumbers and masAchTitle and stored under the
	 * keys ach1 onward.
	 */
	Array<Boolean> masAch = new Array<Boolean>();
	Array<String> masHelp = new Array<String>();
	/**
	 * Captions of the main menu buttons; the entry at position i becomes the button named bMenu
	 * plus i.
	 */
	Array<String> masMenu = new Array<String>(6);
	/**
	 * rect is a scratch region: image builders and SetImageEnemy leave their result here for the
	 * caller to wrap in an Image.
	 */
	TextureRegion rect, rect2;
	TextureRegion[] aniReg;
	TextureRegion[][] aniRegs;

	/**
	 * Language code; only "en" fills the string table in Init.
	 */
	String Lang = "en";
	String StringNext, StringOptions, StringExit, StringHelp, StringSkip, StringCredits, StringMenu, StringScores,
			StringItems, StringWorld, StringWay, StringSpeed, StringTime;
	String StringPlay, StringScore, StringPlayer, StringAchs, StringEnterName, StringLevels, Scores, ScoresCypher, CurName, Temp, Score, Help, StringShop, StringHelp1, StringHelp2, StringHelp3, PlayerScore;

	FileHandle fh;

	/**
	 * Achievement thresholds in four groups of five; CheckAch explains which counter each group is
	 * compared with.
	 */
	int[] masAchNumbers;
	String[] masAchTitle;

	/**
	 * Counts buttons while InitMenu and InitLevels lay them out.
	 */
	int n = 0;
	int countSec = 1;
	/**
	 * Level-select grid of 10 columns by 6 rows, which gives 60 buttons.
	 */
	int colsLevels = 10;
	int rowsLevels = 6;
	int WC = 800;
	int HC = 480;
	int WS = 640;
	int HS = 480;
	int WM = 1280;
	int HM = 800;
	/**
	 * level is the area being played and rises by one for each area finished; levelSaved is the
	 * highest level reached and is stored as "level"; id holds the index parsed from the name of
	 * the last clicked button.
	 */
	int id, score, money, level, bGameWidth, bGameHeight, BLevelWidth, BLevelHeight, buttonWidth, buttonHeight,
			menuWidth, menuHeight, menuSpace, menuNum, menuNumPre, countMin, countHour, countTime,
			levelSpaceX, levelSpaceY, levelStartX, levelStartY, levelX, levelY, levelNum, levelNumPre,
			levelSaved, xScroll, yScroll, xStart, yStart, scoreHigh, W, H,
			rnd, num, area, j, w, items, highjump, obstacles, countItem, numItem, numGoals, mouseX, mouseY, delayJump;
	/**
	 * jump, jump2, drop and drop2 are the phases of the jump state machine in StartJump and Jump;
	 * run marks the closing sprint before an area ends, which disables collisions and spawning;
	 * the isX flags mark active bonuses and the timerBonusX flags their running 10-second timers.
	 */
	boolean levelDone, scoreSaved, showSplash, inputScore, paused, musicPlay, jump, jump2, jumpSuper, showTextAch,
			changeWorld, soundDrop, timerBonusShield, timerBonusBig, timerBonusSpeed, timerBonusSlow, timerTimeLeft, catchPanda, moveBird,
			isHat, isBig, isShield, isSlow, isSpeed, run, drop, drop2, dropSuper, buttonOver, isSkyTouch, move, playSoundTwister;
	/**
	 * Every sound effect call is gated on this flag; the sound button toggles it.
	 */
	boolean soundPlay = true;
	/**
	 * ShowAds calls are made only while this is true.
	 */
	boolean android = false;
	/**
	 * curFrame collects frame time until a draw routine's tick comes due; the curFrameBonus fields
	 * count the seconds of each active bonus; dt is the latest frame's delta; ss is the height
	 * scale, equal to 1 at 480 pixels.
	 */
	float curFrame, curFrameTime, curFrameTimeLeft, curFrameBonusShield, curFrameBonusBig, curFrameBonusSpeed, curFrameBonusSlow,
			dt, ss;
	/**
	 * countWay is the distance covered in the current area, way the distance of the whole run and
	 * wayMax the length of the area; speed and speedEnemy are in pixels per tick.
	 */
	float menuX, menuY, menuStartX, menuStartY, countWay, way, wayMax, wayStep, wayDistance, speedDef, speed, speedEnemy, speedSuper, dist, distX, distY,
			distanceStart, forceNum, sliceNum, sliceH, hLeft, hRight, scalePanda, scalePandaDef, scalePandaBig, scaleHeight;
	int wCell, hCell;
	float x1, y1, x2, y2, x3, y3, x4, y4, xPos, yPos, yPos2, xPre, yPre;
	float xFieldPre, angle, angle2, moveStep, hillWidth;
	/**
	 * Each numX counts the owned bonuses of one kind and the matching maxX is its purchase cap,
	 * which Init sets to 5 for every kind.
	 */
	int colUp, rowUp, guns, maxPlayer, maxShuriken, maxShurikens, maxShield, maxBlast, maxSlow, maxBig,
			maxHat, maxSpeed, powerJump, numPlayer, numShuriken, numShurikens, numShield, numBlast, numSlow, numBig, numHat, numSpeed;
	int posShop, countCloseLook, countTextAch, countCollect;
	int sizePlayer;
	float speedJump, speedMax, anglePlayer, angleHill;
	boolean closeLook, fly, flight, mouseDown, above, down, rotate, addItem, pressShoot;

	int countTextResult, idBlast;
	int countFly, countImmortal;
	String FlightTime, FlightTimeSec, FlightTimeMin, FlightTimeHour, GameTime, GameTimeSec, GameTimeMin, GameTimeHour, SplashStatus;
	String str, message, Name, status;
	String gameFolder = "pandarunner";
	String playerName = "PLAYER1";

	/**
	 * Platform hook supplied to the constructor; the only call made on it is ShowAds.
	 */
	private IActivityRequestHandler myRequestHandler;

	public PandaRunner(IActivityRequestHandler handler) {
		myRequestHandler = handler;
	}

	/**
	 * Degree and radian conversion factors, π/180 and 180/π.
	 */
	float D2R = 0.017453292f;
	float R2D = 57.29578f;
	float numGravity = 20;

	Music music;
	Sound SoundBig, SoundBlast, SoundBonus, SoundCollect, SoundDrop, SoundFlydown, SoundHit, SoundMenuEnter, SoundMenuSelect,
			SoundScream, SoundShield, SoundShuriken, SoundSlow, SoundSpeed, SoundSplash;

	/**
	 * Loads every asset and builds the first screen; status starts as "menu".
	 */
	@Override
	public void create() {

		W = Gdx.graphics.getWidth();
		H = Gdx.graphics.getHeight();

		status = "menu";

		// Scale taken from a 480-pixel reference height: 480 gives 1 and 720 gives 1.5. Every size
		// below is a multiple of it, so the layout scales with screen height only.
		ss = H / 480f;

		bGameWidth = (int) (32 * ss);
		bGameHeight = (int) (32 * ss);
		BLevelWidth = (int) (48 * ss);
		BLevelHeight = (int) (48 * ss);
		buttonWidth = (int) (80 * ss);
		buttonHeight = (int) (32 * ss);
		levelSpaceX = (int) (16 * ss);
		levelSpaceY = (int) (16 * ss);
		menuWidth = (int) (200 * ss);
		menuHeight = (int) (40 * ss);
		menuSpace = (int) (4 * ss);
		// Input goes to this object rather than to the stage; catching BACK keeps Android from
		// closing the app, so keyDown can route the key instead.
		input = Gdx.app.getInput();
		input.setInputProcessor(this);
		input.setCatchBackKey(true);
		prefs = Gdx.app.getPreferences(gameFolder);
		font = new BitmapFont(Gdx.files.internal("data/font.fnt"), false);
		fontSmall = new BitmapFont(Gdx.files.internal("data/font.fnt"), false);
		fontBig = new BitmapFont(Gdx.files.internal("data/font.fnt"), false);

		// Scales of 0.6, 0.3 and 0.8 times ss; at ss 1 the normal font draws at 60 percent of its
		// file size.
		font.getData().setScale(ss * 0.6f);
		fontSmall.getData().setScale(ss * 0.3f);
		fontBig.getData().setScale(ss * 0.8f);
		style = new Label.LabelStyle(font, font.getColor());
		styleBig = new Label.LabelStyle(fontBig, fontBig.getColor());
		styleSmall = new Label.LabelStyle(fontSmall, fontSmall.getColor());

		obj = new GameObject();

		// Each texture created here has a matching call in dispose, and any new texture needs one
		// too.
		imgBG1 = new Texture(Gdx.files.internal("data/images/bg/BG1.jpg"));
		imgBGAch = new Texture(Gdx.files.internal("data/images/BGAch.png"));
		imgBGClouds = new Texture(Gdx.files.internal("data/images/bg/BGClouds.png"));
		imgBG1Close = new Texture(Gdx.files.internal("data/images/bg/BG1Close.png"));
		imgBG1Road = new Texture(Gdx.files.internal("data/images/bg/BG1Road.png"));
		imgBG2Close = new Texture(Gdx.files.internal("data/images/bg/BG2Close.png"));
		imgBG2Road = new Texture(Gdx.files.internal("data/images/bg/BG2Road.png"));
		imgBG3Close = new Texture(Gdx.files.internal("data/images/bg/BG3Close.png"));
		imgBG3Road = new Texture(Gdx.files.internal("data/images/bg/BG3Road.png"));
		imgBG4Close = new Texture(Gdx.files.internal("data/images/bg/BG4Close.png"));
		imgBG4Road = new Texture(Gdx.files.internal("data/images/bg/BG4Road.png"));
		imgBG5Close = new Texture(Gdx.files.internal("data/images/bg/BG5Close.png"));
		imgBG5Road = new Texture(Gdx.files.internal("data/images/bg/BG5Road.png"));
		imgBG6Close = new Texture(Gdx.files.internal("data/images/bg/BG6Close.png"));
		imgBG6Road = new Texture(Gdx.files.internal("data/images/bg/BG6Road.png"));
		imgBGFar1 = new Texture(Gdx.files.internal("data/images/bg/BGFar1.png"));
		imgBGFar2 = new Texture(Gdx.files.internal("data/images/bg/BGFar2.png"));
		imgBGFar3 = new Texture(Gdx.files.internal("data/images/bg/BGFar3.png"));

		imgBGItemShop = new Texture(Gdx.files.internal("data/images/BGItemShop.png"));
		imgBGMenuAni = new Texture(Gdx.files.internal("data/images/BGMenuAni.png"));
		imgBGMenuAniGround = new Texture(Gdx.files.internal("data/images/BGMenuAniGround.jpg"));
		imgBGMenuAniPanda = new Texture(Gdx.files.internal("data/images/BGMenuAniPanda.png"));
		imgBGOptions = new Texture(Gdx.files.internal("data/images/BGOptions.jpg"));
		imgBGShop = new Texture(Gdx.files.internal("data/images/BGShop.jpg"));

		imgBGSky = new Texture(Gdx.files.internal("data/images/bg/BGSky.jpg"));
		imgBGStats = new Texture(Gdx.files.internal("data/images/BGStats.png"));

		imgBarrel = new Texture(Gdx.files.internal("data/images/Barrel.png"));
		imgBat = new Texture(Gdx.files.internal("data/images/Bat.png"));
		imgBird1 = new Texture(Gdx.files.internal("data/images/Bird1.png"));
		imgBird2 = new Texture(Gdx.files.internal("data/images/Bird2.png"));

		imgBLevelBG = new Texture(Gdx.files.internal("data/images/BLevelBG.png"));

		imgButtonBG = new Texture(Gdx.files.internal("data/images/buttonBG.png"));
		imgButtonJump = new Texture(Gdx.files.internal("data/images/ButtonJump.png"));

		imgButtonMusic = new Texture(Gdx.files.internal("data/images/ButtonMusic.png"));
		imgButtonPause = new Texture(Gdx.files.internal("data/images/ButtonPause.png"));
		imgButtonSound = new Texture(Gdx.files.internal("data/images/ButtonSound.png"));

		imgCaterpillar = new Texture(Gdx.files.internal("data/images/Caterpillar.png"));
		imgCoin = new Texture(Gdx.files.internal("data/images/Coin.png"));
		imgCrab = new Texture(Gdx.files.internal("data/images/Crab.png"));
		imgCrystal1 = new Texture(Gdx.files.internal("data/images/Crystal1.png"));
		imgCrystal2 = new Texture(Gdx.files.internal("data/images/Crystal2.png"));
		imgCrystal3 = new Texture(Gdx.files.internal("data/images/Crystal3.png"));
		imgCrystal4 = new Texture(Gdx.files.internal("data/images/Crystal4.png"));

		imgDragonFire = new Texture(Gdx.files.internal("data/images/DragonFire.png"));
		imgDragonfly = new Texture(Gdx.files.internal("data/images/Dragonfly.png"));
		imgDragonIce = new Texture(Gdx.files.internal("data/images/DragonIce.png"));

		imgEmpty = new Texture(Gdx.files.internal("data/images/empty.png"));

		imgHat = new Texture(Gdx.files.internal("data/images/Hat.png"));
		imgIceMan = new Texture(Gdx.files.internal("data/images/IceMan.png"));

		imgItemDrop1 = new Texture(Gdx.files.internal("data/images/ItemDrop1.png"));
		imgItemDrop2 = new Texture(Gdx.files.internal("data/images/ItemDrop2.png"));
		imgItemDrop3 = new Texture(Gdx.files.internal("data/images/ItemDrop3.png"));
		imgItemDrop4 = new Texture(Gdx.files.internal("data/images/ItemDrop4.png"));
		imgItemDrop5 = new Texture(Gdx.files.internal("data/images/ItemDrop5.png"));
		imgItemDrop6 = new Texture(Gdx.files.internal("data/images/ItemDrop6.png"));

		imgItemFly = new Texture(Gdx.files.internal("data/images/ItemFly.png"));

		imgPanda = new Texture(Gdx.files.internal("data/images/Panda.png"));
		imgPandaShadow = new Texture(Gdx.files.internal("data/images/PandaShadow.png"));

		imgScorpio = new Texture(Gdx.files.internal("data/images/Scorpio.png"));
		imgShield = new Texture(Gdx.files.internal("data/images/Shield.png"));
		imgShuriken = new Texture(Gdx.files.internal("data/images/Shuriken.png"));
		imgSnake = new Texture(Gdx.files.internal("data/images/Snake.png"));
		imgSplash = new Texture(Gdx.files.internal("data/images/splash.png"));
		imgStar = new Texture(Gdx.files.internal("data/images/Star.png"));
		imgStone = new Texture(Gdx.files.internal("data/images/Stone.png"));

		imgTextLoading = new Texture(Gdx.files.internal("data/images/TextLoading.png"));
		imgTitle = new Texture(Gdx.files.internal("data/images/title.png"));
		imgTurtle = new Texture(Gdx.files.internal("data/images/Turtle.png"));
		imgUpgrade = new Texture(Gdx.files.internal("data/images/upgrade.png"));

		batch = new SpriteBatch();
		// The viewport is sized to the window at startup, so stage units equal those pixels.
		stage = new Stage(new StretchViewport(W, H));
		grpGame = new Group();
		grpField = new Group();
		grpBG = new Group();
		grpBGClose = new Group();
		grpBGClouds = new Group();
		grpBGFar1 = new Group();
		grpBGFar2 = new Group();
		grpBGFar3 = new Group();
		grpBGRoad = new Group();
		grpHave = new Group();
		grpSplash = new Group();

		// InitAudio must run before the game buttons are built, because InitButtonMusic queries
		// music; LoadInfo runs before InitScreen so the screens see the restored money, score and
		// levelSaved.
		InitAudio();
		LoadInfo();
		Init();
		InitScreen();

	}

	/**
	 * Releases the fonts, the loaded textures, the music and the sounds; particle effects are
	 * disposed in DrawPars and InitScreenGame instead.
	 */
	@Override
	public void dispose() {
		font.dispose();
		fontBig.dispose();
		fontSmall.dispose();

		imgBG1.dispose();
		imgBGAch.dispose();
		imgBG1Close.dispose();
		imgBG1Road.dispose();
		imgBG2Close.dispose();
		imgBG2Road.dispose();
		imgBG3Close.dispose();
		imgBG3Road.dispose();
		imgBG4Close.dispose();
		imgBG4Road.dispose();
		imgBG5Close.dispose();
		imgBG5Road.dispose();
		imgBG6Close.dispose();
		imgBG6Road.dispose();
		imgBGClouds.dispose();
		imgBGFar1.dispose();
		imgBGFar2.dispose();
		imgBGFar3.dispose();
		imgBGItemShop.dispose();
		imgBGMenuAni.dispose();
		imgBGMenuAniGround.dispose();
		imgBGMenuAniPanda.dispose();
		imgBGOptions.dispose();
		imgBGShop.dispose();

		imgBGSky.dispose();
		imgBGStats.dispose();

		imgBarrel.dispose();
		imgBat.dispose();
		imgBird1.dispose();
		imgBird2.dispose();

		imgBLevelBG.dispose();

		imgButtonBG.dispose();
		imgButtonJump.dispose();

		imgButtonMusic.dispose();
		imgButtonPause.dispose();
		imgButtonSound.dispose();

		imgCaterpillar.dispose();
		imgCoin.dispose();
		imgCrab.dispose();
		imgCrystal1.dispose();
		imgCrystal2.dispose();
		imgCrystal3.dispose();
		imgCrystal4.dispose();

		imgDragonFire.dispose();
		imgDragonfly.dispose();
		imgDragonIce.dispose();

		imgHat.dispose();
		imgIceMan.dispose();

		imgItemDrop1.dispose();
		imgItemDrop2.dispose();
		imgItemDrop3.dispose();
		imgItemDrop4.dispose();
		imgItemDrop5.dispose();
		imgItemDrop6.dispose();

		imgItemFly.dispose();

		imgEmpty.dispose();

		imgPanda.dispose();
		imgPandaShadow.dispose();
		imgScorpio.dispose();
		imgShield.dispose();
		imgShuriken.dispose();
		imgSnake.dispose();
		imgSplash.dispose();
		imgStar.dispose();
		imgStone.dispose();

		imgTextLoading.dispose();
		imgTitle.dispose();
		imgTurtle.dispose();
		imgUpgrade.dispose();

		music.dispose();

		SoundBig.dispose();
		SoundBlast.dispose();
		SoundBonus.dispose();
		SoundCollect.dispose();
		SoundDrop.dispose();
		SoundFlydown.dispose();
		SoundHit.dispose();
		SoundMenuSelect.dispose();
		SoundMenuEnter.dispose();
		SoundScream.dispose();
		SoundShield.dispose();
		SoundShuriken.dispose();
		SoundSlow.dispose();
		SoundSpeed.dispose();
		SoundSplash.dispose();
	}

	/**
	 * Fills the text table for "en", the menu captions, the achievement tables, and the bonus
	 * counts and caps. create calls it once; masHelp, masMenu and masAch are appended to, not
	 * cleared, so a second call would add duplicate entries.
	 */
	public void Init() {
		levelDone = false;
		if (Lang.equals("en")) {
			StringCredits = "CREDITS";
			StringEnterName = "enter your name";
			StringExit = "EXIT";
			StringHelp = "HELP";
			StringLevels = "LEVELS";
			StringMenu = "MENU";
			StringNext = "NEXT";
			StringOptions = "OPTIONS";
			StringPlay = "PLAY";
			StringPlayer = "Player";
			StringScore = "Score";
			StringScores = "SCORES";
			StringSkip = "SKIP";
			StringAchs = "ACHIEVMENTS";
			StringShop = "SHOP";

			StringWorld = "Area";
			StringWay = "Distance";
			StringSpeed = "Speed";
			StringTime = "Time";
			StringItems = "Items";

			masHelp.add("Help Panda to get its child back.");
			masHelp.add("Collect coins and crystals to get the money.");
			masHelp.add("Buy items to get upgrades.");
			masHelp.add("");
			masHelp.add("Jump - Touch");
			masHelp.add("High Jump (during jump) - Touch");
		}
		// This order fixes the button names bMenu0 to bMenu3, which the listener in InitMenu maps
		// to intro, ach, scores and info.
		masMenu.add(StringPlay);
		masMenu.add(StringAchs);
		masMenu.add(StringScores);
		masMenu.add("INFO");

		// Indexes 0–4 are distances, 5–9 item counts, 10–14 high jumps and 15–19 avoided
		// obstacles; masAchTitle below builds its text from the same numbers, so the two arrays
		// stay aligned.
		masAchNumbers = new int[] { 100, 200, 500, 1000, 2000, 50, 100, 200, 500, 1000, 20, 50, 100, 200, 500, 20, 50, 100,
				200, 500 };
		masAchTitle = new String[] { "Run " + masAchNumbers[0] + " meters", "Run " + masAchNumbers[1] + " meters",
				"Run " + masAchNumbers[2] + " meters", "Run " + masAchNumbers[3] + " meters",
				"Run " + masAchNumbers[4] + " meters", "Collect " + masAchNumbers[5] + " items",
				"Collect " + masAchNumbers[6] + " items", "Collect " + masAchNumbers[7] + " items",
				"Collect " + masAchNumbers[8] + " items", "Collect " + masAchNumbers[9] + " items",
				"Make " + masAchNumbers[10] + " high jumps", "Make " + masAchNumbers[11] + " high jumps",
				"Make " + masAchNumbers[12] + " high jumps", "Make " + masAchNumbers[13] + " high jumps",
				"Make " + masAchNumbers[14] + " high jumps", "Avoid " + masAchNumbers[15] + " obstacles",
				"Avoid " + masAchNumbers[16] + " obstacless", "Avoid " + masAchNumbers[17] + " obstacles",
				"Avoid " + masAchNumbers[18] + " obstacles", "Avoid " + masAchNumbers[19] + " obstacles" };

		numBig = 0;
		numBlast = 0;
		numHat = 0;
		numPlayer = 0;
		numShield = 0;
		numShuriken = 0;
		numShurikens = 0;
		numSlow = 0;
		numSpeed = 0;

		// Each bonus can be bought up to five times; CheckFull marks a shop slot full once its
		// count reaches the cap.
		maxBig = 5;
		maxBlast = 5;
		maxHat = 5;
		maxPlayer = 5;
		maxShield = 5;
		maxShuriken = 5;
		maxShurikens = 5;
		maxSlow = 5;
		maxSpeed = 5;

		for (int i = 0; i < masAchNumbers.length; i++) {
			masAch.add(false);
		}
		speed = 0;
		items = 0;
		GameTime = "00:00:00";
	}

	/**
	 * Rebuilds the whole stage for the current status. stage.clear detaches every actor, so the
	 * groups are emptied and then added back at the end; every status without a branch of its own,
	 * including scores, info and upgrade, gets the options background.
	 */
	public void InitScreen() {
		stage.clear();

		grpGame.clear();
		grpBG.clear();
		grpField.clear();
		grpHave.clear();
		grpSplash.clear();
		if (status.equals("ach")) {
			InitScreenAch();
		} else if (status.equals("menu")) {
			InitScreenMenu();
		} else if (status.equals("intro")) {
			InitScreenIntro();
		} else if (status.equals("levels")) {
			InitBG(imgBGOptions);
			InitLevels();
		} else if (status.equals("game")) {
			InitScreenGame();
		} else if (status.equals("shop")) {
			InitScreenShop();
		} else {
			InitBG(imgBGOptions);
			if (status.equals("scores")) {
				// SaveScores enters the current score only once per run, marked by inputScore,
				// which StartUp clears.
				if (!inputScore) {
					SaveScores();
					inputScore = true;
				}
				InitTextScores();
			}
			if (status.equals("info")) {
				InitTextHelp();
			}
		}

		// Every screen except flags, intro, menu and shop gets the bottom-right menu button.
		if (!status.equals("flags") && !status.equals("intro") && !status.equals("menu") && !status.equals("shop")) {
			InitButtonMenu();
		}

		// Actors added later draw on top: backdrop, then field objects, HUD, bonus icons and the
		// splash panel.
		stage.addActor(grpBG);
		stage.addActor(grpField);
		stage.addActor(grpGame);
		stage.addActor(grpHave);
		stage.addActor(grpSplash);
	}

	/**
	 * Menu screen: ground backdrop and scrolling clouds, then the menu art, ten drifting items,
	 * the panda art drawn above them, and the sliding buttons. playerName is set to the "Player"
	 * caption here, which replaces the name LoadInfo read; SaveInfo later stores this value.
	 */
	public void InitScreenMenu() {
		InitBG(imgBGMenuAniGround);
		InitClouds();

		img = new Image(imgBGMenuAni);
		img.setWidth(W);
		img.setHeight(0.8f * H);
		img.setX(0);
		img.setY(0);
		grpBG.addActor(img);
		InitItemsFlyMenu();

		img = new Image(imgBGMenuAniPanda);
		img.setWidth(W);
		img.setHeight(0.6f * H);
		img.setX(0);
		img.setY(0);
		grpGame.addActor(img);

		InitMenu();

		playerName = StringPlayer;
	}

	/**
	 * Intro cutscene. The big panda rises until it reaches H/2, then the bird crosses from beyond
	 * the left edge and picks up the small panda in DrawScreenIntro; the run starts once the bird
	 * leaves on the right.
	 */
	public void InitScreenIntro() {
		// Each intro starts with the bird waiting and the child not caught.
		moveBird = false;
		catchPanda = false;
		InitBG(imgBG1);
		objPanda = new GameObject();
		objPanda.name = "Panda";
		objPanda.width = 59.86f * ss;
		objPanda.height = 91.98f * ss;
		// The panda stands four of its own widths from the left edge, about 239 pixels at ss 1.
		objPanda.x = 4 * objPanda.width;
		objPanda.y = H / 4 + objPanda.height / 2;
		objPanda.frame = 0;
		objPanda.frames = 20;
		// Takes frame 0 of the panda sheet, whose frames are 82 by 126 pixels laid side by side.
		AddRegion(grpBG, objPanda, imgPanda, 0, 0, 82, 126);

		objPanda2 = new GameObject();
		objPanda2.name = "Panda2";
		objPanda2.width = 24.6f * ss;
		objPanda2.height = 37.8f * ss;
		// The small panda stands seven of its own widths to the right of the big one.
		objPanda2.x = objPanda.x + 7 * objPanda2.width;
		objPanda2.y = H / 4 + objPanda2.height / 1.5f;
		objPanda2.frame = 0;
		objPanda2.frames = 20;
		AddRegion(grpBG, objPanda2, imgPanda, 0, 0, 82, 126);
		// Mirrored around the centre origin that AddRegion sets, so it faces the opposite way to
		// the big panda.
		objPanda2.img.setScaleX(-1);

		objBird = new GameObject();
		objBird.name = "Bird";
		objBird.width = 116 * ss;
		objBird.height = 110 * ss;
		// The bird starts two of its widths beyond the left edge, out of view.
		objBird.x = -2 * objBird.width;
		objBird.y = 0;
		objBird.speed = 3f * ss;
		objBird.frame = 0;
		objBird.frames = 7;
		AddRegion(grpBG, objBird, imgBird1, 0, 0, 116, 110);
		objBird.img.setScaleX(-1);

		InitButtonSkip();

	}

	/**
	 * Clears the previous run's objects and disposes leftover particle effects, then builds the
	 * run in a required order. InitPlayer sets speed and objPlayer before InitDistance reads
	 * objPlayer.x, and InitButtonPause must come before the music and sound buttons, which
	 * position themselves from btnPause.
	 */
	public void InitScreenGame() {
		masEnemy.clear();
		masEnemyTop.clear();
		masItems.clear();
		masItemsDrop.clear();

		for (int i = 0; i < masPar.size; i++)
			masPar.get(i).parEffect.dispose();
		masPar.clear();
		masShuriken.clear();

		// Pandas are built at half size; scalePandaBig sizes the hat while the big-panda bonus is
		// active.
		scalePanda = 0.5f;
		scalePandaDef = 0.5f;
		scalePandaBig = 1f;
		InitBGGame();
		InitPlayer();
		InitDistance();
		InitHave();
		InitText();
		InitButtonPause();
		InitButtonMusic();
		InitButtonSound();
		StartUp();

	}

	/**
	 * Resets the clock, the distances and every bonus state for a new run; clearing inputScore
	 * lets the next SaveScores enter this run's score once.
	 */
	public void StartUp() {

		countSec = 0;
		countMin = 0;
		countHour = 0;
		countTime = 0;
		countCollect = 0;
		xScroll = 0;
		yScroll = 0;
		way = 0;
		SetData();
		move = true;
		jump = false;
		soundDrop = false;
		inputScore = false;
		changeWorld = false;
		GameTime = "00:00";
		timerTimeLeft = true;
		isHat = false;
		isShield = false;
		isSlow = false;
		isSpeed = false;
		isBig = false;
		timerBonusShield = false;
		timerBonusSlow = false;
		timerBonusSpeed = false;
		timerBonusBig = false;
		curFrameBonusShield = 0;
		curFrameBonusSlow = 0;
		curFrameBonusSpeed = 0;
		curFrameBonusBig = 0;
	}

	/**
	 * Resets the counters and movement phases of one area and sets its length. It is called at the
	 * start of a run and again by DrawPlayer when an area is finished, so high jumps and obstacles
	 * are counted per area.
	 */
	public void SetData() {
		countWay = 0;
		highjump = 0;
		obstacles = 0;
		countImmortal = 0;

		// Area length grows by 20 per level and is capped: level 1 gives 100, level 4 gives 160,
		// and level 6 or above gives 200.
		wayMax = 100 + (level - 1) * 20;
		if (wayMax > 200)
			wayMax = 200;
		move = true;
		jump = false;
		jump2 = false;
		jumpSuper = false;
		drop = false;
		drop2 = false;
		soundDrop = false;
		run = false;
	}

	/**
	 * Shop screen: the 3 by 3 grid, a full-width bar along the bottom for owned bonuses, and a
	 * close button. actHave is built after InitShop, so DrawHave, which places icons against it,
	 * only runs here after a purchase.
	 */
	public void InitScreenShop() {
		InitBG(imgBGShop);
		InitShop();

		actHave = new Image(imgBGStats);
		actHave.setWidth(W);
		actHave.setHeight(96 * ss);
		actHave.setX(0);
		actHave.setY(0);
		grpBG.addActor(actHave);
		InitButtonClose();
	}

	/**
	 * Lays out nine slots centred on the screen; the slot number num = 3*y + x sets the type, the
	 * price of 100*(num+1) and the caption. With W 800, H 480 and ss 1 the columns start at x 240,
	 * 368 and 496 and the rows at y 352, 240 and 128; UpdateShop creates the buttons at the end.
	 */
	public void InitShop() {
		masUp.clear();
		int spaceX = (int) (64 * ss);
		int spaceY = (int) (48 * ss);
		rowUp = 3;
		colUp = 3;
		for (int y = 0; y < rowUp; y++) {
			for (int x = 0; x < colUp; x++) {
				int num = colUp * y + x;
				objShop = new GameObject();
				objShop.name = "Shop" + num;
				objShop.width = 64 * ss;
				objShop.height = 64 * ss;
				// The grid is 3 slots of 64 plus 2 gaps of 64 wide, 320 pixels at ss 1, centred as
				// (800 − 320) / 2 = 240.
				xPos = (W - (colUp * (objShop.width + spaceX) - spaceX)) / 2;
				// The grid is 3 slots of 64 plus 2 gaps of 48 tall, 288 pixels; with 64 subtracted
				// the top row sits at (480 + 288 − 64) / 2 = 352, and rows step down by 112.
				yPos = (H + (rowUp * (objShop.height + spaceY) - spaceY) - 64 * ss) / 2;
				objShop.x = xPos + x * (objShop.width + spaceX);
				objShop.y = yPos - y * (objShop.height + spaceY);

				objShop.type = num;
				objShop.enable = false;
				objShop.full = false;

				// Prices rise by 100 per slot, from 100 for slot 0 to 900 for slot 8.
				if (num == 0)
					objShop.price = 100;
				if (num == 1)
					objShop.price = 200;
				if (num == 2)
					objShop.price = 300;
				if (num == 3)
					objShop.price = 400;
				if (num == 4)
					objShop.price = 500;
				if (num == 5)
					objShop.price = 600;
				if (num == 6)
					objShop.price = 700;
				if (num == 7)
					objShop.price = 800;
				if (num == 8)
					objShop.price = 900;

				// Captions in slot order; the same order is the bonus type used by CheckFull,
				// AddHave and ActivateBonus.
				if (num == 0)
					str = "HAT";
				if (num == 1)
					str = "SHIELD";
				if (num == 2)
					str = "SHURIKEN";
				if (num == 3)
					str = "SHURIKENS";
				if (num == 4)
					str = "SLOWOWN";
				if (num == 5)
					str = "SPEEDUP";
				if (num == 6)
					str = "NEW PANDA";
				if (num == 7)
					str = "BIG PANDA";
				if (num == 8)
					str = "BLAST";

				Label lblShop = new Label(str, style);
				lblShop.setX(objShop.x + (objShop.width - lbl.getWidth()) / 2 - 2);
				lblShop.setY(objShop.y + objShop.height);
				lblShop.setTouchable(Touchable.disabled);
				grpGame.addActor(lblShop);

				str = objShop.price + "$";
				Label lblPrice = new Label(str, style);
				lblPrice.setX(objShop.x + (objShop.width - lbl.getWidth()) / 2 - 2);
				lblPrice.setY(objShop.y - lblPrice.getHeight() / 2 - 8 * ss);
				lblPrice.setTouchable(Touchable.disabled);
				grpGame.addActor(lblPrice);

				// Slots are stored in slot order, so masUp.get(num) returns the slot with that
				// number.
				masUp.add(objShop);
			}
		}
		str = "Money: " + money + "$";
		lblMoneyUpgrade = new Label(str, style);
		lblMoneyUpgrade.setX(24 * ss);
		lblMoneyUpgrade.setY(H - lbl.getHeight() - 4 * ss);
		lblMoneyUpgrade.setTouchable(Touchable.disabled);
		grpGame.addActor(lblMoneyUpgrade);

		UpdateShop();
	}

	/**
	 * Builds one slot button. Affordable slots use row 0 of the upgrade sheet and the rest row 1,
	 * in column type*64, and the button is touchable only when the slot is affordable and not
	 * full. A click buys one item, then UpdateShop rebuilds the buttons for the new money and
	 * SaveInfo stores it. Example: with 350 money, buying the 300 slot leaves 50, after which even
	 * the 100 slot shows the unaffordable row.
	 */
	public void SetShop(int x, int y, GameObject objShop) {
		objShop.enable = false;
		if (money >= objShop.price)
			objShop.enable = true;
		if (objShop.enable)
			rect = new TextureRegion(imgUpgrade, objShop.type * 64, 0, 64, 64);
		else
			rect = new TextureRegion(imgUpgrade, objShop.type * 64, 64, 64, 64);
		objShop.buttonMode = (objShop.enable && !objShop.full);
		objShop.btn = new Image(rect);
		objShop.btn.setName("Shop" + (colUp * y + x));
		objShop.btn.setWidth(64 * ss);
		objShop.btn.setHeight(64 * ss);
		objShop.btn.setX(objShop.x);
		objShop.btn.setY(objShop.y);
		if (objShop.buttonMode)
			objShop.btn.setTouchable(Touchable.enabled);
		else
			objShop.btn.setTouchable(Touchable.disabled);

		objShop.btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();

				// The index comes from the actor name: "Shop7" gives 7.
				id = Integer.parseInt(str.replaceAll("Shop", ""));
				GameObject objShop = masUp.get(id);
				if (objShop.enable && !objShop.full) {
					// This branch runs only for a slot that is not full, so CheckFull here raises
					// the matching count by one; the second CheckFull after the branch recomputes
					// full for the new count.
					CheckFull(objShop, true);
					money -= objShop.price;
					lblMoneyUpgrade.setText("Money: " + money);

					AddHave();
					DrawHave();

					if (soundPlay)
						SoundShuriken.play();

				}
				CheckFull(objShop, false);
				UpdateShop();
				SaveInfo();
			}
		});
		grpGame.addActor(objShop.btn);

		masUp.add(objShop);
	}

	/**
	 * Maps slot types 0–8 to the hat, shield, shuriken, shurikens, slow, speed, extra panda, big
	 * panda and blast counts. full becomes true only when the count has reached its cap; with add
	 * set, a count below the cap first grows by one. Example: numHat at 4 of 5 with add gives 5
	 * and full false, and the next call without add reports full.
	 */
	public void CheckFull(GameObject objShop, boolean add) {
		objShop.full = false;
		if (objShop.type == 0) {
			if (numHat < maxHat) {
				if (add)
					numHat++;
			} else
				objShop.full = true;
		}
		if (objShop.type == 1) {
			if (numShield < maxShield) {
				if (add)
					numShield++;
			} else
				objShop.full = true;
		}
		if (objShop.type == 2) {
			if (numShuriken < maxShuriken) {
				if (add)
					numShuriken++;
			} else
				objShop.full = true;
		}
		if (objShop.type == 3) {
			if (numShurikens < maxShurikens) {
				if (add)
					numShurikens++;
			} else
				objShop.full = true;
		}
		if (objShop.type == 4) {
			if (numSlow < maxSlow) {
				if (add)
					numSlow++;
			} else
				objShop.full = true;
		}
		if (objShop.type == 5) {
			if (numSpeed < maxSpeed) {
				if (add)
					numSpeed++;
			} else
				objShop.full = true;
		}
		if (objShop.type == 6) {
			if (numPlayer < maxPlayer) {
				if (add)
					numPlayer++;
			} else
				objShop.full = true;
		}
		if (objShop.type == 7) {
			if (numBig < maxBig) {
				if (add)
					numBig++;
			} else
				objShop.full = true;
		}
		if (objShop.type == 8) {
			if (numBlast < maxBlast) {
				if (add)
					numBlast++;
			} else
				objShop.full = true;
		}
	}

	/**
	 * Shows the owned-bonus bar below the top stats strip only when at least one bonus is owned.
	 * AddHave runs first so the width is known: masHave.size × 56 + 24 pixels at ss 1, which is
	 * 192 for three icons.
	 */
	public void InitHave() {
		boolean show = false;
		if (numHat > 0)
			show = true;
		if (numShield > 0)
			show = true;
		if (numShuriken > 0)
			show = true;
		if (numShurikens > 0)
			show = true;
		if (numSlow > 0)
			show = true;
		if (numSpeed > 0)
			show = true;
		if (numPlayer > 0)
			show = true;
		if (numBig > 0)
			show = true;
		if (numBlast > 0)
			show = true;

		if (show) {
			AddHave();
			actHave = new Image(imgBGStats);
			actHave.setWidth(masHave.size * 56 * ss + 24 * ss);
			actHave.setHeight(52 * ss);
			actHave.setX((W - actHave.getWidth()) / 2);
			actHave.setY(H - 32 * ss - actHave.getHeight());
			grpGame.addActor(actHave);

			DrawHave();

		}
	}

	/**
	 * Rebuilds masHave from the counts in type order. Extra pandas (type 6) are listed only on the
	 * shop screen, because during a run InitPlayer has already turned them into followers.
	 */
	public void AddHave() {
		masHave.clear();
		if (numHat > 0)
			AddHaveImage(0);
		if (numShield > 0)
			AddHaveImage(1);
		if (numShuriken > 0)
			AddHaveImage(2);
		if (numShurikens > 0)
			AddHaveImage(3);
		if (numSlow > 0)
			AddHaveImage(4);
		if (numSpeed > 0)
			AddHaveImage(5);
		if (numPlayer > 0 && status == "shop")
			AddHaveImage(6);
		if (numBig > 0)
			AddHaveImage(7);
		if (numBlast > 0)
			AddHaveImage(8);

	}

	/**
	 * Makes one icon from row 0 of the upgrade sheet. On the shop screen it is a 56-pixel picture;
	 * during a run it is a 32-pixel button whose click spends one item, except for type 6, which
	 * gets no listener.
	 */
	public void AddHaveImage(int num) {
		obj = new GameObject();
		obj.name = "Have" + num;
		obj.type = num;
		rect = new TextureRegion(imgUpgrade, num * 64, 0, 64, 64);
		obj.btn = new Image(rect);
		obj.btn.setName(obj.name);
		obj.btn.setWidth(56 * ss);
		obj.btn.setHeight(56 * ss);
		obj.btn.setTouchable(Touchable.disabled);
		if (status == "game") {
			obj.btn.setWidth(32 * ss);
			obj.btn.setHeight(32 * ss);
			obj.btn.setTouchable(Touchable.enabled);
			if (num != 6) {
				obj.btn.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent e, float x, float y) {
						str = e.getTarget().getName();

						id = Integer.parseInt(str.replaceAll("Have", ""));
						boolean active = false;
						// Hat, shield, slow, speed and big are spent only while their effect is
						// not already active, so a second tap during the effect changes nothing;
						// shurikens and blasts can be fired back to back.
						if (id == 0 && numHat > 0 && !isHat) {
							numHat--;
							active = true;
						}
						if (id == 1 && numShield > 0 && !isShield) {
							numShield--;
							active = true;
						}
						if (id == 2 && numShuriken > 0) {
							numShuriken--;
							active = true;
						}
						if (id == 3 && numShurikens > 0) {
							numShurikens--;
							active = true;
						}
						if (id == 4 && numSlow > 0 && !isSlow) {
							numSlow--;
							active = true;
						}
						if (id == 5 && numSpeed > 0 && !isSpeed) {
							numSpeed--;
							active = true;
						}
						if (id == 6 && numPlayer > 0) {
							numPlayer--;
							active = true;
						}
						if (id == 7 && numBig > 0 && !isBig) {
							numBig--;
							active = true;
						}
						if (id == 8 && numBlast > 0) {
							numBlast--;
							active = true;
						}

						// After spending, the icons and counts are rebuilt and the bar is resized
						// to the remaining icons, or removed when none are left.
						if (active) {
							ActivateBonus(id);
							grpHave.clear();
							AddHave();
							DrawHave();

							actHave.setWidth(masHave.size * 56 * ss + 24 * ss);
							actHave.setHeight(52 * ss);
							actHave.setX((W - masHave.size * 56 * ss - 24 * ss) / 2);
							if (masHave.size == 0) {
								grpGame.removeActor(actHave);
							}
						}
					}
				});
				obj.buttonMode = true;
			}
		}
		masHave.add(obj);
	}

	/**
	 * Starts the effect of bonus type num. Shield, slow, speed and big set a timer flag; CountTime
	 * runs that timer for 10 seconds and then reverses the effect. The hat lasts until
	 * CheckCollisionPlayer uses it up on a hit, and shurikens are spawned at once.
	 */
	public void ActivateBonus(int num) {

		if (num == 0 && !isHat) {
			isHat = true;
			grpGame.addActor(actHat);
			if (soundPlay)
				SoundScream.play();
		}
		if (num == 1 && !isShield) {
			isShield = true;
			grpGame.addActor(objShield.img);
			timerBonusShield = true;
			if (soundPlay)
				SoundShield.play();
		}
		if (num == 2) {
			AddShuriken();
		}
		if (num == 3) {
			AddShurikens();
		}
		if (num == 4 && !isSlow) {
			// Only enemies slow down: at speedDef 10 they move 5 pixels per tick until CountTime
			// restores speedDef.
			speedEnemy *= 0.5;
			isSlow = true;
			timerBonusSlow = true;
			if (soundPlay)
				SoundSlow.play();
		}
		if (num == 5 && !isSpeed) {
			// Player and enemies both move three times as fast, so 10 becomes 30 pixels per tick;
			// this also triples the distance DrawPlayer adds per tick.
			speed *= 3;
			speedEnemy *= 3;
			isSpeed = true;
			timerBonusSpeed = true;
			if (soundPlay)
				SoundSpeed.play();
		}
		if (num == 7 && !isBig) {
			isBig = true;
			// The leader grows by half, and CountTime divides by the same 1.5 when the bonus ends.
			// The hat is resized with scalePandaBig (1) instead of scalePanda (0.5), doubling it
			// to 128 by 32 pixels at ss 1.
			objPlayerMain.width *= 1.5;
			objPlayerMain.height *= 1.5;
			objPlayerMain.img.setWidth(objPlayerMain.width);
			objPlayerMain.img.setHeight(objPlayerMain.height);

			objPlayerMain.y = 105 * ss;
			objPlayerMain.yStart = objPlayerMain.y;
			objPlayerMain.imgShadow.setScaleX(objPlayerMain.img.getScaleX());
			objPlayerMain.imgShadow.setScaleY(objPlayerMain.img.getScaleY());

			actHat.setWidth(128 * ss * scalePandaBig);
			actHat.setHeight(32 * ss * scalePandaBig);
			timerBonusBig = true;
			if (soundPlay)
				SoundBig.play();
		}
		// Only marks objects as killed; DrawEnemy, DrawEnemyTop and DrawItemsDrop remove them with
		// a particle burst on their next pass.
		if (num == 8) {
			for (int i = 0; i < masEnemy.size; i++) {
				obj = masEnemy.get(i);
				obj.killed = true;
			}
			for (int i = 0; i < masEnemyTop.size; i++) {
				obj = masEnemyTop.get(i);
				obj.killed = true;
			}
			for (int i = 0; i < masItemsDrop.size; i++) {
				obj = masItemsDrop.get(i);
				obj.killed = true;
			}
			if (soundPlay)
				SoundBlast.play();
		}
	}

	/**
	 * Centres the icons in a row with 24-pixel gaps and puts a count/cap caption such as "2/5" on
	 * each. Example: with W 800 and two 56-pixel icons, xPos = (800 − 2·80 + 24) / 2 = 332, so the
	 * icons sit at 332 and 412. actHave must already exist, because the icons are placed against
	 * its y.
	 */
	public void DrawHave() {
		grpHave.clear();
		for (int i = 0; i < masHave.size; i++) {
			obj = masHave.get(i);
			xPos = (W - masHave.size * (obj.btn.getWidth() + 24) + 24) / 2;
			obj.btn.setX(xPos + i * (obj.btn.getWidth() + 24));
			obj.btn.setY(actHave.getY() + (actHave.getHeight() - obj.btn.getHeight() + 2) / 2);
			grpHave.addActor(obj.btn);
			// The starting text is replaced below for each of the nine types.
			obj.text = new Label(StringWorld + ": 1", style);
			if (obj.type == 0)
				obj.text.setText(numHat + "/" + maxHat);
			if (obj.type == 1)
				obj.text.setText(numShield + "/" + maxShield);
			if (obj.type == 2)
				obj.text.setText(numShuriken + "/" + maxShuriken);
			if (obj.type == 3)
				obj.text.setText(numShurikens + "/" + maxShurikens);
			if (obj.type == 4)
				obj.text.setText(numSlow + "/" + maxSlow);
			if (obj.type == 5)
				obj.text.setText(numSpeed + "/" + maxSpeed);
			if (obj.type == 6)
				obj.text.setText(numPlayer + "/" + maxPlayer);
			if (obj.type == 7)
				obj.text.setText(numBig + "/" + maxBig);
			if (obj.type == 8)
				obj.text.setText(numBlast + "/" + maxBlast);

			obj.text.setX(obj.btn.getX() + (obj.btn.getWidth() - lbl.getWidth()) / 2 - 2);
			obj.text.setY(obj.btn.getY() + obj.btn.getHeight() - lbl.getHeight() - 24);
			obj.text.setTouchable(Touchable.disabled);
			grpHave.addActor(obj.text);
		}

	}

	/**
	 * Refreshes the money text and rebuilds every slot button through SetShop; a slot at its cap
	 * gets the row-2 picture of the upgrade sheet laid on top.
	 */
	public void UpdateShop() {
		num = 0;
		lblMoneyUpgrade.setText("Money: " + money + "$");
		for (int y = 0; y < rowUp; y++) {
			for (int x = 0; x < colUp; x++) {
				num = colUp * y + x;
				objShop = masUp.get(num);
				SetShop(x, y, objShop);
				if (objShop.full) {
					rect = new TextureRegion(imgUpgrade, num * 64, 128, 64, 64);
					img = new Image(rect);
					img.setWidth(64 * ss);
					img.setHeight(64 * ss);
					img.setX(objShop.x);
					img.setY(objShop.y);
					grpGame.addActor(img);
				}
			}
		}
	}

	/**
	 * Places two cloud copies side by side at x 0 and W; moving the group left and letting
	 * CheckLimit shift it back by W makes the strip loop without a gap.
	 */
	public void InitClouds() {
		grpBGClouds.clear();
		actor = new Image(imgBGClouds);
		actor.setWidth(W);
		actor.setHeight(H / 3);
		actor.setX(0);
		actor.setY(H - actor.getHeight());
		grpBGClouds.addActor(actor);
		actor = new Image(imgBGClouds);
		actor.setWidth(W);
		actor.setHeight(H / 3);
		actor.setX(W);
		actor.setY(H - actor.getHeight());
		grpBGClouds.addActor(actor);

		grpBG.addActor(grpBGClouds);
	}

	/**
	 * Adds ten items at random positions, with a phase of 0–360 and a speed of 2–6 pixels per
	 * tick. masItemsFly is not cleared here, so each visit to the menu adds ten more.
	 */
	public void InitItemsFlyMenu() {
		for (int i = 0; i < 10; i++) {
			obj = new GameObject();
			obj.name = "itemFly" + i;
			obj.width = 16 * ss;
			obj.height = 16 * ss;
			obj.x = (float) (Math.random() * W);
			obj.y = (float) (Math.random() * H);
			obj.angle = (float) (Math.random() * 360);
			obj.speed = (float) (4 * Math.random() + 2);
			obj.img = new Image(imgItemFly);
			obj.img.setName(obj.name);
			obj.img.setWidth(obj.width);
			obj.img.setHeight(obj.height);
			obj.img.setX(obj.x);
			obj.img.setY(obj.y);
			grpField.addActor(obj.img);

			masItemsFly.add(obj);
		}
	}

	/**
	 * Builds the top stats strip with its labels chained left to right, each starting 48 scaled
	 * pixels after the previous label's width at creation; DrawText later changes their text
	 * without moving them. The time label sits bottom-left, and lblTextAch reaches the stage only
	 * through FinishAch.
	 */
	public void InitText() {

		img = new Image(imgBGStats);
		img.setWidth(W);
		img.setHeight(32 * ss);
		img.setX(0);
		img.setY(H - img.getHeight());
		grpGame.addActor(img);

		int space = (int) (48 * ss);
		lblLevel = new Label(StringWorld + ": 1", style);
		lblLevel.setX(16 * ss);
		lblLevel.setY(H - lblLevel.getHeight() - ss * 2);
		grpGame.addActor(lblLevel);

		lblItems = new Label("Items: 0", style);
		lblItems.setX(lblLevel.getX() + lblLevel.getWidth() + space);
		lblItems.setY(lblLevel.getY());
		grpGame.addActor(lblItems);

		lblWay = new Label("Distance: 0", style);
		lblWay.setX(lblItems.getX() + lblItems.getWidth() + space);
		lblWay.setY(lblLevel.getY());
		grpGame.addActor(lblWay);

		lblMoney = new Label("Distance: 0", style);
		lblMoney.setX(lblWay.getX() + lblWay.getWidth() + space);
		lblMoney.setY(lblLevel.getY());
		grpGame.addActor(lblMoney);

		lblScore = new Label("Score: 0", style);
		lblScore.setX(lblMoney.getX() + lblMoney.getWidth() + space);
		lblScore.setY(lblLevel.getY());
		grpGame.addActor(lblScore);

		lblTime = new Label("Time: " + GameTime, style);
		lblTime.setX(4 * ss);
		lblTime.setY(4 * ss);
		grpGame.addActor(lblTime);

		lblTextAch = new Label("", style);

		lblFPS = new Label("60", style);
		lblFPS.setX(W - ss * 32);
		lblFPS.setY(H - ss * 2);

	}

	/**
	 * Builds one button per masMenu entry on the right side, from the top down, each sliding in
	 * from beyond the right edge over 0.2 s. At ss 1 and H 480 the bottom of the first button is
	 * at 480 − (8 + 40) = 432, and each further button sits 44 pixels lower.
	 */
	public void InitMenu() {
		n = 0;
		menuStartX = W - menuWidth - ss * 8;
		menuStartY = (int) (ss * 8);
		for (int i = 0; i < masMenu.size; i++) {
			menuX = menuStartX;
			menuY = menuStartY + n * (menuHeight + menuSpace) + menuHeight;

			// The left half of the button texture is the picture used; rect2 takes the right half.
			rect = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());
			rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth() / 2, 0, imgButtonBG.getWidth() / 2,
					imgButtonBG.getHeight());

			btn = new Image(rect);
			btn.setName("bMenu" + i);
			btn.setWidth(menuWidth);
			btn.setHeight(menuHeight);
			btn.setX(W + btn.getWidth());
			btn.setY(H - menuY);
			btn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent e, float x, float y) {
					str = e.getTarget().getName();
					if (soundPlay)
						SoundMenuSelect.play();
					// The clicked name picks the next status; the click also hides ads on Android,
					// and then InitScreen builds the chosen screen.
					if (str.equals("bMenu0"))
						status = "intro";
					if (str.equals("bMenu1"))
						status = "ach";
					if (str.equals("bMenu2"))
						status = "scores";
					if (str.equals("bMenu3"))
						status = "info";
					if (android) {
						myRequestHandler.ShowAds(false);
					}

					InitScreen();
				}
			});

			// slide the button in from the right edge
			btn.addAction(Actions.repeat(1, Actions.moveTo(menuX, btn.getY(), 0.2f)));

			grpGame.addActor(btn);

			// The label starts centred on the button's off-screen position and moves to xPos, the
			// centre over the button's final x, within the same 0.2 s, so the two travel together.
			lbl = new Label(masMenu.get(i), style);
			lbl.setX(btn.getX() + (btn.getWidth() - lbl.getWidth()) / 2);
			lbl.setY(btn.getY() + (btn.getHeight() - lbl.getHeight()) / 2);
			lbl.setTouchable(Touchable.disabled);
			xPos = (int) (menuX + (btn.getWidth() - lbl.getWidth()) / 2);
			lbl.addAction(Actions.repeat(1, Actions.moveTo(xPos, lbl.getY(), 0.2f)));
			grpGame.addActor(lbl);
			n++;
		}
		if (soundPlay)
			SoundShuriken.play();
	}

	/**
	 * Reached through the Next and Close buttons and through CloseSplash when status is "end".
	 */
	public void EndGame() {

		ShowScore();
	}

	/**
	 * scoreSaved lets the table be saved only once after each level start (the click in InitLevels
	 * clears it). The stage is then rebuilt for "scores", and that branch of InitScreen creates
	 * the table labels anew.
	 */
	public void ShowScore() {
		if (!scoreSaved) {
			scoreSaved = true;
			SaveScores();
			InitTextScores();
		}
		status = "scores";
		InitScreen();
	}

	/**
	 * Restores the name, highest level, money and score. Preferences return 0 for missing integers
	 * and "" for missing strings, so a first launch gets level 1 through the clamp below and
	 * starts with 0 money and 0 score.
	 */
	public void LoadInfo() {
		if (prefs != null) {
			playerName = prefs.getString("name");
			levelSaved = prefs.getInteger("level");
			if (levelSaved <= 0)
				levelSaved = 1;
			money = prefs.getInteger("money");
			score = prefs.getInteger("score");
		}

		level = levelSaved;

		LoadAch();
		LoadScores();
	}

	/**
	 * Reads the flags ach1 to ach20 in index order; missing keys read as false.
	 */
	public void LoadAch() {
		masAch.clear();
		for (int i = 0; i < 20; i++) {
			masAch.add(prefs.getBoolean("ach" + (i + 1)));
		}
	}

	/**
	 * Appends ten entries from the keys scores1/player1 to scores10/player10; missing ones give a
	 * score of 0 and an empty name, so such rows stay below any real score.
	 */
	public void LoadScores() {
		for (int i = 0; i < 10; i++) {
			obj = new GameObject();
			obj.score = prefs.getInteger("scores" + (i + 1));
			obj.textPlace = Integer.toString(i + 1);
			obj.textUser = prefs.getString("player" + (i + 1));
			obj.textScores = Integer.toString(obj.score);
			masScores.add(obj);
		}

	}

	/**
	 * Writes the name, money, score and every entry of masAch. The stored level only ever rises,
	 * so replaying an earlier level does not lock later ones; flush commits the writes.
	 */
	public void SaveInfo() {
		prefs.putString("name", playerName);
		if (level > levelSaved) {
			levelSaved = level;
			prefs.putInteger("level", levelSaved);
		}
		prefs.putInteger("money", money);
		prefs.putInteger("score", score);

		for (int i = 0; i < masAch.size; i++) {
			prefs.putBoolean("ach" + (i + 1), masAch.get(i));
		}
		prefs.flush();
	}

	/**
	 * Inserts the current score before the first entry it equals or beats, then pop drops the last
	 * entry so the table stays at ten. A score of 0 never enters, and a score enters once per run
	 * (inputScore). Example: [500, 300, 100, …] with 300 gives [500, 300 (new), 300, 100, …].
	 */
	public void SaveScores() {
		for (int i = 0; i < masScores.size; i++) {
			obj = masScores.get(i);
			if (!inputScore && score > 0 && score >= obj.score) {
				obj2 = new GameObject();
				obj2.score = score;
				obj2.textPlace = Integer.toString(i + 1);
				obj2.textUser = playerName;
				obj2.textScores = Integer.toString(score);

				// Entries that are pushed down keep their old textPlace; InitTextScores numbers
				// rows by position instead.
				masScores.insert(i, obj2);
				masScores.pop();
				inputScore = true;
				break;
			}
		}
		// The whole table is rewritten on every call, whether or not a score was inserted, keyed
		// by current rank 1 to 10.
		for (int i = 0; i < masScores.size; i++) {
			obj = masScores.get(i);
			prefs.putInteger("scores" + (i + 1), obj.score);
			prefs.putString("player" + (i + 1), obj.textUser);
		}
		prefs.flush();
	}

	/**
	 * Draws ten rows of number, name and score in the big font, one line height apart; the first
	 * row sits 4.5 line heights above the centre, so the block is centred vertically. Columns
	 * start at 0.275 W and at 60 and 260 scaled pixels to its right.
	 */
	public void InitTextScores() {
		for (int i = 0; i < masScores.size; i++) {
			obj = masScores.get(i);
			Label lblNum = new Label(Integer.toString(i + 1) + ".", styleBig);
			lblNum.setX((W - W * 0.45f) / 2);
			lblNum.setY((H + fontBig.getLineHeight() * 9) / 2 - fontBig.getLineHeight() * i);
			lblNum.setTouchable(Touchable.disabled);
			grpGame.addActor(lblNum);

			Label lblName = new Label(obj.textUser, styleBig);
			lblName.setX(lblNum.getX() + 60 * ss);
			lblName.setY((H + fontBig.getLineHeight() * 9) / 2 - fontBig.getLineHeight() * i);
			lblName.setTouchable(Touchable.disabled);
			grpGame.addActor(lblName);

			Label lblScore = new Label(obj.textScores, styleBig);
			lblScore.setX(lblNum.getX() + 260 * ss);
			lblScore.setY((H + fontBig.getLineHeight() * 9) / 2 - fontBig.getLineHeight() * i);
			lblScore.setTouchable(Touchable.disabled);
			grpGame.addActor(lblScore);
		}
	}

	/**
	 * Builds a 10 by 6 grid of level buttons numbered 1 to 60 from the top left. Levels above
	 * levelSaved show the left half of the button texture, carry no number and can't be touched;
	 * the rest show the right half. A click starts level n+1, with n taken from the button name.
	 * At W 800 and ss 1 the grid starts at x (800 − 640 + 16) / 2 = 88.
	 */
	public void InitLevels() {
		n = 0;
		levelStartX = (W - colsLevels * (BLevelWidth + levelSpaceX) + levelSpaceX) / 2;
		levelStartY = (H - (rowsLevels - 2) * (BLevelHeight + levelSpaceY) - levelSpaceY) / 2;
		for (int y = 0; y < rowsLevels; y++) {
			for (int x = 0; x < colsLevels; x++) {
				id = colsLevels * y + x + 1;
				levelX = levelStartX + (BLevelWidth + levelSpaceX) * x;
				levelY = levelStartY + (BLevelHeight + levelSpaceY) * y;
				rect2 = new TextureRegion(imgBLevelBG, imgBLevelBG.getWidth() / 2, 0, imgBLevelBG.getWidth() / 2,
						imgBLevelBG.getHeight());
				if (id > levelSaved)
					rect = new TextureRegion(imgBLevelBG, 0, 0, imgBLevelBG.getWidth() / 2, imgBLevelBG.getHeight());
				else
					rect = rect2;
				btn = new Image(rect);
				btn.setName(String.valueOf(n));
				btn.setWidth(BLevelWidth);
				btn.setHeight(BLevelHeight);
				btn.setX(levelX);
				// Rows are laid downward by subtracting levelY from H, so row 0 is at the top.
				btn.setY(H - levelY);

				if (id > levelSaved)
					btn.setTouchable(Touchable.disabled);
				btn.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent e, float x, float y) {
						str = e.getTarget().getName();

						if (soundPlay)
							SoundMenuSelect.play();

						level = Integer.parseInt(str) + 1;
						scoreHigh = 0;
						scoreSaved = false;
						status = "game";

						InitScreen();
					}
				});
				grpGame.addActor(btn);
				if (id <= levelSaved) {
					str = Integer.toString(n + 1);
					lbl = new Label(str, style);
					lbl.setX(btn.getX() + (btn.getWidth() - lbl.getWidth()) / 2);
					lbl.setY(btn.getY() + (btn.getHeight() - lbl.getHeight()) / 2);
					lbl.setTouchable(Touchable.disabled);
					grpGame.addActor(lbl);
				}
				n++;
			}
		}
	}

	/**
	 * Bottom-right button that leaves the current screen through ExitToMenu.
	 */
	public void InitButtonMenu() {

		rect = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());
		rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth() / 2, 0, imgButtonBG.getWidth() / 2,
				imgButtonBG.getHeight());

		btn = new Image(rect);
		btn.setWidth(buttonWidth);
		btn.setHeight(buttonHeight);
		btn.setX(W - btn.getWidth() - ss * 4);
		btn.setY(ss * 4);
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if (soundPlay)
					SoundMenuSelect.play();

				ExitToMenu();

			}
		});
		grpGame.addActor(btn);

		str = StringMenu;
		xPos = (int) (btn.getX() + (buttonWidth - lbl.getWidth()) / 2);
		yPos = (int) (btn.getY() + (buttonHeight + lbl.getHeight()) / 2 + 4);
		lbl = new Label(str, style);
		lbl.setX(btn.getX() + (btn.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(btn.getY() + (btn.getHeight() - lbl.getHeight()) / 2);
		lbl.setTouchable(Touchable.disabled);
		grpGame.addActor(lbl);
	}

	public void ExitToMenu() {
		// Leaving a paused run resumes it as the pause button does, so the next run starts running.
		if (paused && musicPlay)
			music.play();
		paused = false;
		// Both saves run before the menu is built; SaveScores enters the score only if this run
		// hasn't entered it yet.
		SaveInfo();
		SaveScores();
		status = "menu";
		InitScreen();
		if (android) {
			myRequestHandler.ShowAds(true);
		}
	}

	/**
	 * Button in the same bottom-right spot that skips the intro and starts a run at once.
	 */
	public void InitButtonSkip() {
		rect = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());
		rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth() / 2, 0, imgButtonBG.getWidth() / 2,
				imgButtonBG.getHeight());
		btn = new Image(rect);
		btn.setWidth(buttonWidth);
		btn.setHeight(buttonHeight);
		btn.setX(W - btn.getWidth() - ss * 4);
		btn.setY(ss * 4);
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if (soundPlay)
					SoundMenuSelect.play();

				status = "game";
				InitScreen();
			}
		});
		grpGame.addActor(btn);

		str = StringSkip;
		xPos = (int) (btn.getX() + (buttonWidth - lbl.getWidth()) / 2);
		yPos = (int) (btn.getY() + (buttonHeight + lbl.getHeight()) / 2 + 4);
		lbl = new Label(str, style);
		lbl.setX(btn.getX() + (btn.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(btn.getY() + (btn.getHeight() - lbl.getHeight()) / 2);
		lbl.setTouchable(Touchable.disabled);
		grpGame.addActor(lbl);
	}

	/**
	 * In "game" the click rebuilds the game screen, which starts a fresh run; in "end" it shows
	 * the scores; in any other status it does nothing.
	 */
	public void InitButtonNext() {
		rect = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());
		rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth() / 2, 0, imgButtonBG.getWidth() / 2,
				imgButtonBG.getHeight());
		btn = new Image(rect);
		btn.setWidth(buttonWidth);
		btn.setHeight(buttonHeight);
		btn.setX(W - btn.getWidth() - 12 * ss);
		btn.setY(10 * ss);
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if (soundPlay)
					SoundMenuSelect.play();

				if (status == "game") {
					InitScreen();
				} else if (status == "end") {
					EndGame();
				}
			}
		});
		grpGame.addActor(btn);

		str = StringNext;
		xPos = (int) (btn.getX() + (buttonWidth - lbl.getWidth()) / 2);
		yPos = (int) (btn.getY() + (buttonHeight + lbl.getHeight()) / 2 + 4);
		lbl = new Label(str, style);
		lbl.setX(btn.getX() + (btn.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(btn.getY() + (btn.getHeight() - lbl.getHeight()) / 2);
		lbl.setTouchable(Touchable.disabled);
		grpGame.addActor(lbl);
	}

	/**
	 * Top-right button; from the shop it switches to "game", so closing the shop starts a new run.
	 * Its y uses half the button width: at ss 1 that is 480 − 40 − 4 = 436.
	 */
	public void InitButtonClose() {
		rect = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());
		rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth() / 2, 0, imgButtonBG.getWidth() / 2,
				imgButtonBG.getHeight());
		btn = new Image(rect);
		btn.setWidth(buttonWidth);
		btn.setHeight(buttonHeight);
		btn.setX(W - btn.getWidth() - ss * 4);
		btn.setY(H - btn.getWidth() / 2 - ss * 4);
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if (soundPlay)
					SoundMenuSelect.play();

				if (status == "game") {
					InitScreen();
				} else if (status == "shop") {
					status = "game";
					InitScreen();
				} else if (status == "end") {
					EndGame();
				}
			}
		});
		grpGame.addActor(btn);

		str = "CLOSE";
		xPos = (int) (btn.getX() + (buttonWidth - lbl.getWidth()) / 2);
		yPos = (int) (btn.getY() + (buttonHeight + lbl.getHeight()) / 2 + 4);
		lbl = new Label(str, style);
		lbl.setX(btn.getX() + (btn.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(btn.getY() + (btn.getHeight() - lbl.getHeight()) / 2);
		lbl.setTouchable(Touchable.disabled);
		grpGame.addActor(lbl);
	}

	/**
	 * The icon shows the right half of its texture while running and the left half while paused.
	 * Pause, music and sound sit in slots 36 scaled pixels apart to the left of the menu button,
	 * at x 572, 608 and 644 when W is 800 and ss is 1. A click toggles paused, stops the music
	 * when pausing, restarts it on resume only if the music switch is on, and then rebuilds the
	 * button.
	 */
	public void InitButtonPause() {
		rect = new TextureRegion(imgButtonPause, 0, 0, imgButtonPause.getWidth() / 2, imgButtonPause.getHeight());
		rect2 = new TextureRegion(imgButtonPause, imgButtonPause.getWidth() / 2, 0, imgButtonPause.getWidth() / 2,
				imgButtonPause.getHeight());
		if (!paused)
			btnPause = new Image(rect2);
		else
			btnPause = new Image(rect);
		btnPause.setWidth(bGameWidth);
		btnPause.setHeight(bGameHeight);
		btnPause.setX(W - buttonWidth - ss * 4 - (ss * 4 + btnPause.getWidth()) * 4);
		btnPause.setY(ss * 4);
		grpGame.addActor(btnPause);
		btnPause.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if (soundPlay)
					SoundMenuSelect.play();

				paused = !paused;
				if (paused) {
					if (music.isPlaying())
						music.stop();
				} else {
					if (musicPlay) {
						music.play();
					}
				}
				grpGame.removeActor(btnPause);
				InitButtonPause();
			}
		});
	}

	/**
	 * The icon follows whether music is actually playing. Clicks are ignored while paused;
	 * otherwise both musicPlay and playback flip.
	 */
	public void InitButtonMusic() {
		rect = new TextureRegion(imgButtonMusic, 0, 0, imgButtonMusic.getWidth() / 2, imgButtonMusic.getHeight());
		rect2 = new TextureRegion(imgButtonMusic, imgButtonMusic.getWidth() / 2, 0, imgButtonMusic.getWidth() / 2,
				imgButtonMusic.getHeight());
		if (!music.isPlaying())
			btnMusic = new Image(rect2);
		else
			btnMusic = new Image(rect);
		btnMusic.setWidth(bGameWidth);
		btnMusic.setHeight(bGameHeight);
		btnMusic.setX(W - buttonWidth - ss * 4 - (ss * 4 + btnPause.getWidth()) * 3);
		btnMusic.setY(btnPause.getY());
		grpGame.addActor(btnMusic);
		btnMusic.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if (soundPlay)
					SoundMenuSelect.play();

				if (!paused) {
					musicPlay = !musicPlay;
					if (music.isPlaying())
						music.stop();
					else
						music.play();
					grpGame.removeActor(btnMusic);
					InitButtonMusic();
				}
			}
		});
	}

	/**
	 * The click sound plays before soundPlay flips, so switching sound off still gives one click;
	 * clicks are ignored while paused.
	 */
	public void InitButtonSound() {
		rect = new TextureRegion(imgButtonSound, 0, 0, imgButtonSound.getWidth() / 2, imgButtonSound.getHeight());
		rect2 = new TextureRegion(imgButtonSound, imgButtonSound.getWidth() / 2, 0, imgButtonSound.getWidth() / 2,
				imgButtonSound.getHeight());
		if (!soundPlay)
			btnSound = new Image(rect2);
		else
			btnSound = new Image(rect);
		btnSound.setWidth(bGameWidth);
		btnSound.setHeight(bGameHeight);
		btnSound.setX(W - buttonWidth - ss * 4 - (ss * 4 + btnPause.getWidth()) * 2);
		btnSound.setY(btnPause.getY());
		grpGame.addActor(btnSound);
		btnSound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if (soundPlay)
					SoundMenuSelect.play();

				if (!paused) {
					soundPlay = !soundPlay;
					grpGame.removeActor(btnSound);
					InitButtonSound();
				}
			}
		});
	}

	/**
	 * Places a button to the right of the given image's centre on the splash layer; it sets status
	 * "upgrade", which InitScreen builds through its fallback branch.
	 */
	public void InitButtonUpgrade(Image img) {
		rect = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());
		rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth() / 2, 0, imgButtonBG.getWidth() / 2,
				imgButtonBG.getHeight());
		btn = new Image(rect);
		btn.setWidth(buttonWidth);
		btn.setHeight(buttonHeight);
		btn.setX(img.getX() + img.getWidth() / 2 + 8 * ss);
		btn.setY(img.getY() + btn.getHeight());
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if (soundPlay)
					SoundMenuSelect.play();

				status = "upgrade";
				InitScreen();
			}
		});
		grpSplash.addActor(btn);

		str = "UPGRADE";
		lbl = new Label(str, style);
		lbl.setX(btn.getX() + (btn.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(btn.getY() + (btn.getHeight() - lbl.getHeight()) / 2);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);
	}

	/**
	 * Each call loads the collect effect file again, starts it at (x, y) in window pixels, and
	 * adds it to masPar, which owns the effect until DrawPars disposes it once isComplete reports
	 * true.
	 */
	public void InitParCollect(float x, float y) {
		GameObject obj = new GameObject();
		obj.x = x;
		obj.y = y;
		obj.parEffect = new ParticleEffect();
		obj.parEffect.load(Gdx.files.internal("data/particles/par2"), Gdx.files.internal("data/particles"));
		obj.parEffect.setDuration(0);
		obj.parEffect.setPosition(x, y);
		obj.parEffect.start();
		masPar.add(obj);
	}

	/**
	 * Works like InitParCollect but with the par1 effect; it is used wherever enemies, drops or
	 * lost pandas disappear.
	 */
	public void InitParRemove(float x, float y) {
		GameObject obj = new GameObject();
		obj.x = x;
		obj.y = y;
		obj.parEffect = new ParticleEffect();
		obj.parEffect.load(Gdx.files.internal("data/particles/par1"), Gdx.files.internal("data/particles"));
		obj.parEffect.setDuration(0);
		obj.parEffect.setPosition(x, y);
		obj.parEffect.start();
		masPar.add(obj);
	}

	/**
	 * Music starts looping at launch, and musicPlay records that it is on; each sound effect is
	 * loaded once and reused.
	 */
	public void InitAudio() {

		music = NewMusic("data/music.ogg");
		music.setLooping(true);
		music.play();
		musicPlay = true;

		SoundBig = NewSound("data/sounds/big.wav");
		SoundBlast = NewSound("data/sounds/blast.wav");
		SoundBonus = NewSound("data/sounds/bonus.wav");
		SoundCollect = NewSound("data/sounds/collect.wav");
		SoundDrop = NewSound("data/sounds/drop.wav");
		SoundFlydown = NewSound("data/sounds/flydown.wav");
		SoundHit = NewSound("data/sounds/hit.wav");
		SoundMenuEnter = NewSound("data/sounds/menuEnter.wav");
		SoundMenuSelect = NewSound("data/sounds/menuSelect.wav");
		SoundScream = NewSound("data/sounds/scream.wav");
		SoundShield = NewSound("data/sounds/shield.wav");
		SoundShuriken = NewSound("data/sounds/shuriken.wav");
		SoundSlow = NewSound("data/sounds/slow.wav");
		SoundSpeed = NewSound("data/sounds/speed.wav");
		SoundSplash = NewSound("data/sounds/splash.wav");

	}

	/**
	 * Opens an internal asset as Music; dispose releases it.
	 */
	public Music NewMusic(String file) {
		return Gdx.audio.newMusic(Gdx.files.getFileHandle(file, Files.FileType.Internal));
	}

	public Sound NewSound(String file) {
		return Gdx.audio.newSound(Gdx.files.getFileHandle(file, Files.FileType.Internal));
	}

	/**
	 * Shows twenty rows in two columns of ten. Unlocked entries use the second 64-pixel strip of
	 * the row texture and locked ones the first. At W 800 and ss 1 the columns start at x 32 and
	 * 408, the bottom of the first row is at 480 − ((480 − 320) / 2 + 32) = 368, and each
	 * following row is 32 lower.
	 */
	public void InitScreenAch() {
		grpGame.clear();
		InitBG(imgBGOptions);
		int half = masAchTitle.length / 2;
		for (int i = 0; i < masAchTitle.length; i++) {
			if (masAch.get(i)) {
				rect = new TextureRegion(imgBGAch, 0, 64, 512, 64);
			} else {
				rect = new TextureRegion(imgBGAch, 0, 0, 512, 64);
			}
			img = new Image(rect);
			img.setWidth(360 * ss);
			img.setHeight(32 * ss);
			int xStart = (int) ((W - img.getWidth() * 2 - 16) / 2);
			if (i < half) {
				img.setX(xStart);
				img.setY(H - ((H - img.getHeight() * half) / 2 + img.getHeight() * (i + 1)));
			} else {
				img.setX(xStart + 16 + img.getWidth());
				img.setY(H - ((H - img.getHeight() * half) / 2 + img.getHeight() * (i + 1 - half)));
			}
			grpGame.addActor(img);

			str = masAchTitle[i];
			lbl = new Label(str, style);
			lbl.setX(img.getX() + 80 * ss);
			lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
	}

	/**
	 * Returns the angle in degrees from the first point to the second, counter-clockwise from +x:
	 * (0,0) to (1,1) gives 45, and (0,0) to (−1,0) gives 180.
	 */
	public float FindAngle(float x1, float y1, float x2, float y2) {
		return (float) (Math.atan2(y2 - y1, x2 - x1) * R2D);
	}

	/**
	 * Crops equally from top and bottom to keep the middle 768 pixel rows, then stretches them
	 * over the whole screen; a 1024-pixel-high texture gives a shift of 128 and keeps rows 128 to
	 * 895.
	 */
	public void InitBG(Texture img) {
		int shift = (img.getHeight() - 768) / 2;
		rect = new TextureRegion(img, 0, shift, img.getWidth(), img.getHeight() - shift * 2);
		actor = new Image(rect);
		actor.setWidth(W);
		actor.setHeight(H);
		actor.setX(0);
		actor.setY(0);
		grpBG.addActor(actor);
	}

	/**
	 * Picks a 128-pixel row of the title sheet per language and draws it 0.9 W wide at the top of
	 * the screen, 128·W/1024 tall, which is 100 pixels at W 800.
	 */
	public void InitTitle() {
		int row = 0;
		if (Lang == "en")
			row = 0;
		if (Lang == "fr")
			row = 1;
		if (Lang == "it")
			row = 2;
		if (Lang == "de")
			row = 3;
		if (Lang == "es")
			row = 4;
		if (Lang == "pt")
			row = 5;
		rect = new TextureRegion(imgTitle, 0, row * 128, 1024, 128);
		actor = new Image(rect);
		actor.setWidth(W * 0.9f);
		actor.setHeight(128 / (1024f / W));
		actor.setX((W - actor.getWidth()) / 2);
		actor.setY(H - actor.getHeight());
		grpGame.addActor(actor);
	}

	/**
	 * Builds the game backdrop: a fixed sky, then clouds, three far layers, the close layer and
	 * the road. Each layer is two copies at x 0 and W, so DrawBG's scrolling and CheckLimit's wrap
	 * loop seamlessly. Groups are added back to front, so the road draws last.
	 */
	public void InitBGGame() {
		grpBG.clear();
		grpBGClose.clear();
		grpBGClouds.clear();
		grpBGFar1.clear();
		grpBGFar2.clear();
		grpBGFar3.clear();
		grpBGRoad.clear();

		int shift = (imgBGSky.getHeight() - 768) / 2;
		rect = new TextureRegion(imgBGSky, 0, shift, imgBGSky.getWidth(), imgBGSky.getHeight() - shift * 2);
		imgSky = new Image(rect);
		imgSky.setWidth(W);
		imgSky.setHeight(H);
		imgSky.setX(0);
		imgSky.setY(0);
		grpBG.addActor(imgSky);

		// Levels 1 to 6 map to areas 1 to 6; from level 7 on, each rebuild picks an area at
		// random.
		if (level < 7)
			area = level;
		else
			area = (int) (Math.random() * 6 + 1);

		if (area == 1) {
			imgBGClose = imgBG1Close;
			imgBGRoad = imgBG1Road;
		} else if (area == 2) {
			imgBGClose = imgBG2Close;
			imgBGRoad = imgBG2Road;
		} else if (area == 3) {
			imgBGClose = imgBG3Close;
			imgBGRoad = imgBG3Road;
		} else if (area == 4) {
			imgBGClose = imgBG4Close;
			imgBGRoad = imgBG4Road;
		} else if (area == 5) {
			imgBGClose = imgBG5Close;
			imgBGRoad = imgBG5Road;
		} else if (area == 6) {
			imgBGClose = imgBG6Close;
			imgBGRoad = imgBG6Road;
		}

		actor = new Image(imgBGClouds);
		actor.setWidth(W);
		actor.setHeight(H / 3);
		actor.setX(0);
		actor.setY(H - actor.getHeight());
		grpBGClouds.addActor(actor);
		actor = new Image(imgBGClouds);
		actor.setWidth(W);
		actor.setHeight(H / 3);
		actor.setX(W);
		actor.setY(H - actor.getHeight());
		grpBGClouds.addActor(actor);

		actor = new Image(imgBGFar1);
		actor.setWidth(W);
		actor.setHeight(H / 2);
		actor.setX(0);
		actor.setY(H / 3);
		grpBGFar1.addActor(actor);
		actor = new Image(imgBGFar1);
		actor.setWidth(W);
		actor.setHeight(H / 2);
		actor.setX(W);
		actor.setY(H / 3);
		grpBGFar1.addActor(actor);

		actor = new Image(imgBGFar2);
		actor.setWidth(W);
		actor.setHeight(H / 2);
		actor.setX(0);
		actor.setY(H / 4);
		grpBGFar2.addActor(actor);
		actor = new Image(imgBGFar2);
		actor.setWidth(W);
		actor.setHeight(H / 2);
		actor.setX(W);
		actor.setY(H / 4);
		grpBGFar2.addActor(actor);

		actor = new Image(imgBGFar3);
		actor.setWidth(W);
		actor.setHeight(H / 2);
		actor.setX(0);
		actor.setY(0);
		grpBGFar3.addActor(actor);
		actor = new Image(imgBGFar3);
		actor.setWidth(W);
		actor.setHeight(H / 2);
		actor.setX(W);
		actor.setY(0);
		grpBGFar3.addActor(actor);

		actor = new Image(imgBGClose);
		actor.setWidth(W);
		actor.setHeight(H / 1.5f);
		actor.setX(0);
		actor.setY(H / 4);
		// Areas 2 and 6 use different layer heights: area 2 moves the close layer to the bottom
		// quarter and raises the road to half the screen, and area 6 uses half height for the
		// close layer and two thirds for the road.
		if (area == 2) {
			actor.setHeight(H / 4);
			actor.setY(0);
		}
		if (area == 6)
			actor.setHeight(H / 2);

		grpBGClose.addActor(actor);
		actor = new Image(imgBGClose);
		actor.setWidth(W);
		actor.setHeight(H / 1.5f);
		actor.setX(W);
		actor.setY(H / 4);
		if (area == 2) {
			actor.setHeight(H / 4);
			actor.setY(0);
		}
		if (area == 6)
			actor.setHeight(H / 2);
		grpBGClose.addActor(actor);

		actor = new Image(imgBGRoad);
		actor.setWidth(W);
		actor.setHeight(H / 3);
		actor.setX(0);
		actor.setY(0);
		if (area == 2)
			actor.setHeight(H / 2);
		if (area == 6)
			actor.setHeight(H / 1.5f);
		grpBGRoad.addActor(actor);
		actor = new Image(imgBGRoad);
		actor.setWidth(W);
		actor.setHeight(H / 3);
		actor.setX(W);
		actor.setY(0);
		if (area == 2)
			actor.setHeight(H / 2);
		if (area == 6)
			actor.setHeight(H / 1.5f);
		grpBGRoad.addActor(actor);

		grpBG.addActor(grpBGClouds);
		grpBG.addActor(grpBGFar1);
		grpBG.addActor(grpBGFar2);
		grpBG.addActor(grpBGFar3);
		grpBG.addActor(grpBGClose);
		grpBG.addActor(grpBGRoad);
	}

	/**
	 * Runs the game clock and the timed effects, once per game tick; each call adds the latest
	 * frame's dt. When the one-second counter passes 1 it is reset to 0, so any surplus beyond the
	 * second is dropped. GameTime shows minutes and seconds only.
	 */
	public void CountTime() {
		if (!paused) {
			curFrameTime += dt;
			if (curFrameTime > 1) {
				curFrameTime = 0;
				countTime++;

				countSec++;
				// Seconds roll into minutes at 60 and minutes into hours, so 59 seconds plus one
				// gives 00 and one more minute.
				if (countSec == 60) {
					countSec = 0;
					countMin++;
				}
				if (countMin == 60) {
					countMin = 0;
					countHour++;
				}

				if (countSec < 10)
					GameTimeSec = "0" + Integer.toString(countSec);
				else
					GameTimeSec = Integer.toString(countSec);
				if (countMin < 10)
					GameTimeMin = "0" + Integer.toString(countMin);
				else
					GameTimeMin = Integer.toString(countMin);
				if (countHour < 10)
					GameTimeHour = "0" + Integer.toString(countHour);
				else
					GameTimeHour = Integer.toString(countHour);
				GameTime = GameTimeMin + ":" + GameTimeSec;
			}
			// Each timed bonus ends 10 seconds after it started, and its change is undone only if
			// the effect is still active.
			if (timerBonusBig) {
				curFrameBonusBig += dt;
				if (curFrameBonusBig > 10) {
					curFrameBonusBig = 0;
					if (isBig) {
						isBig = false;
						objPlayerMain.width /= 1.5;
						objPlayerMain.height /= 1.5;
						objPlayerMain.img.setWidth(objPlayerMain.width);
						objPlayerMain.img.setHeight(objPlayerMain.height);

						objPlayerMain.y = 105 * ss;
						objPlayerMain.yStart = objPlayerMain.y;
						objPlayerMain.imgShadow.setScaleX(objPlayerMain.img.getScaleX());
						objPlayerMain.imgShadow.setScaleY(objPlayerMain.img.getScaleY());

						actHat.setWidth(128 * ss * scalePanda);
						actHat.setHeight(32 * ss * scalePanda);
					}
					timerBonusBig = false;
				}
			}
			if (timerBonusShield) {
				curFrameBonusShield += dt;
				if (curFrameBonusShield > 10) {
					curFrameBonusShield = 0;
					if (isShield) {
						isShield = false;
						grpGame.removeActor(objShield.img);
					}
					timerBonusShield = false;
				}
			}
			if (timerBonusSpeed) {
				curFrameBonusSpeed += dt;
				if (curFrameBonusSpeed > 10) {
					curFrameBonusSpeed = 0;
					if (isSpeed) {
						isSpeed = false;
						speed = speedDef;
						speedEnemy = speedDef;
					}
					timerBonusSpeed = false;
				}
			}
			if (timerBonusSlow) {
				curFrameBonusSlow += dt;
				if (curFrameBonusSlow > 10) {
					curFrameBonusSlow = 0;
					if (isSlow) {
						isSlow = false;
						speedEnemy = speedDef;
					}
					timerBonusSlow = false;
				}
			}

			// every half second: score tick, new item and possibly new enemies
			if (timerTimeLeft) {
				curFrameTimeLeft += dt;
				if (curFrameTimeLeft > 0.5) {
					curFrameTimeLeft = 0;
					// Passive scoring pays level × 10 every half second, so level 3 earns 60 per
					// second.
					score += level * 10;
					// Items appear one screen width ahead of objPlayer, at a height between its
					// base and three of its heights above it.
					xPos = objPlayer.x + W;
					yPos = (float) (objPlayer.yStart + Math.random() * 3 * objPlayer.height);
					AddItems(xPos, yPos);
					// Ground enemies start after 5 units of area distance, dropping flyers after
					// 20 and swooping flyers after 40; nothing spawns during the closing sprint.
					if (!run) {
						if (countWay > 5) {
							AddEnemy();
						}
						if (countWay > 20) {
							AddEnemyTop(0);
						}
						if (countWay > 40) {
							AddEnemyTop(1);
						}

					}
				}
			}

		}

	}

	/**
	 * Called every frame: the stage acts and draws, then the batch is opened for the
	 * status-specific routine, where DrawPars draws particles.
	 */
	@Override
	public void render() {
		dt = Gdx.graphics.getDeltaTime();
		curFrame += dt;
		mouseX = input.getX();
		mouseY = input.getY();

		// Action time is clamped to 1/30 s, so one slow frame can't advance the sliding menu
		// buttons by more than that.
		stage.act(Math.min(dt, 1 / 30f));
		stage.draw();
		batch.begin();

		batch.setColor(Color.WHITE);
		// Statuses with no draw routine, such as "ach", "shop" and "info", only show the stage.
		if (status == "menu")
			DrawScreenMenu();
		else if (status == "intro")
			DrawScreenIntro();
		else if (status == "levels")
			DrawScreenLevels();
		else if (status == "game")
			DrawScreenGame();
		else if (status == "scores")
			DrawScreenScore();
		else if (status == "help")
			DrawScreenHelp();
		else if (status == "credits")
			DrawScreenCredits();
		batch.end();
	}

	/**
	 * On each tick of at least 0.02 s the clouds move 0.3 pixels left and wrap, and the menu items
	 * drift.
	 */
	public void DrawScreenMenu() {
		if (curFrame >= 0.02f) {
			curFrame = 0;
			grpBGClouds.setX(grpBGClouds.getX() - 0.3f);
			CheckLimit(grpBGClouds);
			DrawItemsFly();
		}
	}

	public void DrawScreenLevels() {

	}

	/**
	 * Taps are read on every frame, because justTouched is true for a single frame only;
	 * everything else advances on ticks of at least 0.02 s, so motion is measured per tick rather
	 * than per second. DrawPlayer sets objPlayerMain and records the history before DrawPars draws
	 * with the open batch; Jump then moves the leader and replays its history on the followers.
	 */
	public void DrawScreenGame() {
		if (!paused) {
			CheckControls();
			if (curFrame >= 0.02f) {
				curFrame = 0;

				CountTime();

				CheckAch();

				DrawBG();

				DrawItems();
				DrawItemsDrop();

				DrawEnemy();
				DrawEnemyTop();

				DrawShuriken();

				DrawDistance();

				DrawPlayer();

				DrawPars();

				Jump();

				DrawText();
				DrawTextAch();
			}
		}
	}

	/**
	 * Ticks every 0.01 s. The bird follows y = H/3 + 0.2·((x − W/2)/10)², lowest over the screen
	 * centre: at x = W/2 it is at H/3, and 200 pixels to either side it is 80 pixels higher. Each
	 * moving figure's image is replaced on every tick with its next animation frame.
	 */
	public void DrawScreenIntro() {
		if (curFrame >= 0.01f) {
			curFrame = 0;
			if (!moveBird) {
				if (objPanda.y < H / 2) {
					objPanda.y += 0.2 * ss;
					Animate(objPanda, 5);
					DeleteActor(grpBG, objPanda.img);
					AddRegion(grpBG, objPanda, imgPanda, objPanda.frame * 82, 0, 82, 126);
				} else {
					moveBird = true;
				}
			}
			if (!catchPanda) {
				objPanda2.y += 0.05 * ss;
				Animate(objPanda2, 5);
				DeleteActor(grpBG, objPanda2.img);
				AddRegion(grpBG, objPanda2, imgPanda, objPanda2.frame * 82, 0, 82, 126);
				objPanda2.img.setScaleX(-1);
			}
			if (moveBird) {
				objBird.x += objBird.speed;
				objBird.y = (float) (H / 3 + Math.pow((objBird.x - W / 2) / 10, 2) * 0.2);
				Animate(objBird, 5);
				DeleteActor(grpBG, objBird.img);
				AddRegion(grpBG, objBird, imgBird1, objBird.frame * 116, 0, 116, 110);
				objBird.img.setScaleX(-1);
				objBird.img.setX(objBird.x);
				objBird.img.setY(objBird.y);

				// The catch test is one-sided: the small panda must be less than two of its widths
				// to the right of the bird, and less than one of its heights above it.
				if (objPanda2.x - objBird.x < 2 * objPanda2.width && objPanda2.y - objBird.y < objPanda2.height)
					catchPanda = true;

				if (catchPanda) {
					// Once caught, the small panda rides a quarter of the bird's width ahead of
					// the bird's x.
					objPanda2.x = objBird.x + objBird.width / 4;
					objPanda2.y = objBird.y;
					objPanda2.img.setX(objPanda2.x);
					objPanda2.img.setY(objPanda2.y);
				}
				// The run starts when the bird is one of its widths past the right edge.
				if (objBird.x > W + objBird.width) {
					status = "game";
					InitScreen();
				}
			}

		}
	}

	public void DrawScreenScore() {

	}

	public void DrawScreenOptions() {

	}

	public void DrawScreenHelp() {

	}

	public void DrawScreenCredits() {

	}

	/**
	 * Centres each help line horizontally and steps the lines one big-font line height apart,
	 * lifting the block by half its own height; the credits are added after.
	 */
	public void InitTextHelp() {
		for (int i = 0; i < masHelp.size; i++) {
			str = masHelp.get(i);
			yStart = (int) (masHelp.size * fontBig.getLineHeight() / 2);
			lbl = new Label(str, styleBig);
			lbl.setX((W - lbl.getWidth()) / 2);
			lbl.setY(yStart + (H - lbl.getHeight() - i * fontBig.getLineHeight() * 2) / 2);
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
		InitTextCredits();
	}

	/**
	 * Places two lines centred near the bottom edge, one normal-font line height apart.
	 */
	public void InitTextCredits() {
		Array<String> masCredits = new Array<String>();
		masCredits.add("Sample Studio (c) 2013");
		masCredits.add("www.studio.example");
		for (int i = 0; i < masCredits.size; i++) {
			str = masCredits.get(i);
			yStart = (int) (masCredits.size * font.getLineHeight() / 2);
			lbl = new Label(str, styleBig);
			lbl.setX((W - lbl.getWidth()) / 2);
			lbl.setY(yStart + (lbl.getHeight() - (i * font.getLineHeight() * 2)) / 2);
			lbl.setTouchable(Touchable.disabled);
			grpGame.addActor(lbl);
		}
	}

	public void CheckEnd() {
	}

	/**
	 * Rewrites the HUD texts on every tick.
	 */
	public void DrawText() {
		lblLevel.setText("Area: " + Integer.toString(level));
		lblItems.setText("Items: " + Integer.toString(items));
		lblWay.setText("Distance: " + Integer.toString((int) way));
		lblMoney.setText("Money: " + Integer.toString(money));
		lblScore.setText("Score: " + Integer.toString(score));
		lblTime.setText("Time: " + GameTime);
		lblFPS.setText(Integer.toString(Gdx.graphics.getFramesPerSecond()));

	}

	/**
	 * Keeps the achievement banner centred for 120 ticks, about 2.4 s at 0.02-s ticks, and then
	 * removes it; while no banner is due, the label is removed on every tick.
	 */
	public void DrawTextAch() {

		if (showTextAch) {
			if (countTextAch < 120) {
				countTextAch++;
				lblTextAch.setX((W - lblTextAch.getPrefWidth()) / 2);
				lblTextAch.setY((H - lblTextAch.getPrefHeight()) / 2);
			} else {
				countTextAch = 0;
				showTextAch = false;
				grpGame.removeActor(lblTextAch);
			}
		} else {
			countTextAch = 0;
			showTextAch = false;
			grpGame.removeActor(lblTextAch);
		}
	}

	public void CheckControls() {

		// touches on the top bar and the bottom buttons do not trigger a jump
		if (input.justTouched()) {
			// Input y counts down from the top, so with ss 1 and H 480 only taps between 90 and
			// 432 pixels from the top start a jump.
			if (mouseY > 90 * ss && mouseY < H - 48 * ss)
				StartJump();
		}
	}

	/**
	 * Writes the value under an empty tag through the libGDX logger.
	 */
	public void log(int input) {
		Gdx.app.log("", Integer.toString(input));
	}

	public void log(float input) {
		Gdx.app.log("", Float.toString(input));
	}

	public void log(boolean input) {
		Gdx.app.log("", Boolean.toString(input));
	}

	public void log(String input) {
		Gdx.app.log("", input);
	}

	/**
	 * Distance and item goals use ≥, while high-jump and obstacle goals use ==, so those fire only
	 * on a tick where the counter equals the goal exactly. SetData zeroes both counters at each
	 * area change, so those goals must be reached within one area.
	 */
	public void CheckAch() {
		if (way >= masAchNumbers[0])
			FinishAch(0);
		if (way >= masAchNumbers[1])
			FinishAch(1);
		if (way >= masAchNumbers[2])
			FinishAch(2);
		if (way >= masAchNumbers[3])
			FinishAch(3);
		if (way >= masAchNumbers[4])
			FinishAch(4);
		if (items >= masAchNumbers[5])
			FinishAch(5);
		if (items >= masAchNumbers[6])
			FinishAch(6);
		if (items >= masAchNumbers[7])
			FinishAch(7);
		if (items >= masAchNumbers[8])
			FinishAch(8);
		if (items >= masAchNumbers[9])
			FinishAch(9);
		if (highjump == masAchNumbers[10])
			FinishAch(10);
		if (highjump == masAchNumbers[11])
			FinishAch(11);
		if (highjump == masAchNumbers[12])
			FinishAch(12);
		if (highjump == masAchNumbers[13])
			FinishAch(13);
		if (highjump == masAchNumbers[14])
			FinishAch(14);
		if (obstacles == masAchNumbers[15])
			FinishAch(15);
		if (obstacles == masAchNumbers[16])
			FinishAch(16);
		if (obstacles == masAchNumbers[17])
			FinishAch(17);
		if (obstacles == masAchNumbers[18])
			FinishAch(18);
		if (obstacles == masAchNumbers[19])
			FinishAch(19);

	}

	/**
	 * An entry already unlocked is ignored; a new one shows its title through DrawTextAch. The
	 * flag is written to storage by the next SaveInfo.
	 */
	public void FinishAch(int id) {
		if (!masAch.get(id)) {
			masAch.set(id, true);
			lblTextAch.setText(masAchTitle[id]);
			grpGame.addActor(lblTextAch);

			countTextAch = 0;
			showTextAch = true;
		}
	}

	public void DrawAch() {
	}

	/**
	 * (int)(1 * random) is always 0, so every call adds an item; rnd from 0 to 4 picks the coin or
	 * one of the four crystals. DrawItems moves the item at the current speed.
	 */
	public void AddItems(float xPos, float yPos) {
		if ((int) (1 * Math.random()) == 0) {
			rnd = (int) (5 * Math.random());
			obj = new GameObject();
			obj.name = "item" + masItems.size;
			obj.width = 48 * ss;
			obj.height = 48 * ss;
			obj.x = xPos;
			obj.y = yPos;
			obj.frame = 0;
			obj.frames = 30;
			obj.speed = speed;

			if (rnd == 0)
				obj.img = new Image(imgCoin);
			if (rnd == 1)
				obj.img = new Image(imgCrystal1);
			if (rnd == 2)
				obj.img = new Image(imgCrystal2);
			if (rnd == 3)
				obj.img = new Image(imgCrystal3);
			if (rnd == 4)
				obj.img = new Image(imgCrystal4);

			obj.img.setName(obj.name);
			obj.img.setWidth(obj.width);
			obj.img.setHeight(obj.height);
			obj.img.setX(obj.x);
			obj.img.setY(obj.y);
			obj.img.setRotation(angle);
			grpField.addActor(obj.img);

			masItems.add(obj);
		}
	}

	/**
	 * Creates a falling object whose picture depends on the area. Each tick it falls by the speed
	 * at creation (speedY) and drifts left at speedEnemy, which DrawItemsDrop reads afresh, so the
	 * slow bonus changes the drift but not the fall.
	 */
	public void AddItemsDrop(float xPos, float yPos) {
		obj = new GameObject();
		obj.name = "itemDrop" + masItemsDrop.size;

		obj.width = 20 * ss;
		obj.height = 20 * ss;

		obj.x = xPos;
		obj.y = yPos;
		obj.frame = 0;
		obj.frames = 30;
		obj.speed = speedEnemy;
		obj.speedY = speed;

		if (area == 1)
			obj.img = new Image(imgItemDrop1);
		if (area == 2)
			obj.img = new Image(imgItemDrop2);
		if (area == 3)
			obj.img = new Image(imgItemDrop3);
		if (area == 4)
			obj.img = new Image(imgItemDrop4);
		if (area == 5)
			obj.img = new Image(imgItemDrop5);
		if (area == 6)
			obj.img = new Image(imgItemDrop6);

		obj.img.setName(obj.name);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setX(obj.x);
		obj.img.setY(obj.y);
		obj.img.setRotation(angle);
		grpField.addActor(obj.img);

		masItemsDrop.add(obj);
		if (soundPlay)
			SoundDrop.play();
	}

	/**
	 * Fires one shuriken to the right from a third of the leader's height, at twice the current
	 * speed; DrawShuriken moves it and checks for hits.
	 */
	public void AddShuriken() {
		obj = new GameObject();
		obj.name = "Shuriken" + masShuriken.size;
		obj.width = 20 * ss;
		obj.height = 20 * ss;
		obj.x = objPlayerMain.x;
		obj.y = objPlayerMain.y + objPlayerMain.height / 3;
		obj.speed = 2 * speed;
		obj.dx = 1;
		obj.dy = 0;
		obj.img = new Image(imgShuriken);
		obj.img.setName(obj.name);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setX(obj.x);
		obj.img.setY(obj.y);
		obj.img.setRotation(angle);
		grpField.addActor(obj.img);

		masShuriken.add(obj);
		if (soundPlay)
			SoundShuriken.play();
	}

	/**
	 * Fires one shuriken in each of the eight directions from the same point, each moving twice
	 * the current speed along each axis, so the diagonal ones cover √2 times the distance per
	 * tick.
	 */
	public void AddShurikens() {
		// one shuriken in each of the eight directions
		for (int y = -1; y <= 1; y++) {
			for (int x = -1; x <= 1; x++) {
				if (x != 0 || y != 0) {
					obj = new GameObject();
					obj.name = "Shuriken" + masShuriken.size;
					obj.width = 20 * ss;
					obj.height = 20 * ss;
					obj.x = objPlayerMain.x;
					obj.y = objPlayerMain.y + objPlayerMain.height / 3;
					obj.speed = 2 * speed;
					obj.dx = x;
					obj.dy = y;
					obj.img = new Image(imgShuriken);
					obj.img.setName(obj.name);
					obj.img.setWidth(obj.width);
					obj.img.setHeight(obj.height);
					obj.img.setX(obj.x);
					obj.img.setY(obj.y);
					obj.img.setRotation(angle);
					grpField.addActor(obj.img);
					masShuriken.add(obj);
				}
			}
		}
		if (soundPlay)
			SoundShuriken.play();
	}

	/**
	 * Sets the run's speeds from ss (at ss 1: 10 to run, 50 to sprint, 7 to jump, in pixels per
	 * tick) and builds numPlayer+1 pandas with shadows, each one width further left of the centre.
	 * The leader also gets the path history and, when owned, the hat and shield sprites.
	 */
	public void InitPlayer() {

		masPlayer.clear();
		masPlayerWay.clear();
		masPlayerRot.clear();

		speed = 10 * ss;
		speedDef = speed;
		speedEnemy = speed;

		speedSuper = 5 * speedDef;

		speedJump = 0.7f * speed;

		delayJump = 2;
		for (int i = 0; i < numPlayer + 1; i++) {
			objPlayer = new GameObject();
			objPlayer.name = "Player" + i;
			// Each panda is 83 × 1.2 × 0.5 ≈ 49.8 by 126 × 1.2 × 0.5 = 75.6 pixels at ss 1.
			objPlayer.width = 83 * 1.2f * scalePanda * ss;
			objPlayer.height = 126 * 1.2f * scalePanda * ss;
			objPlayer.x = W / 2 - i * objPlayer.width;
			objPlayer.y = 105 * ss;
			objPlayer.yStart = objPlayer.y;
			objPlayer.frame = 0;
			objPlayer.frames = 20;
			objPlayer.idPosY = 0;
			AddRegion(objPlayer, imgPanda, 0, 0, 82, 126);
			objPlayer.img.setY(objPlayer.y);

			rect = new TextureRegion(imgPandaShadow, 0, 0, 77, 15);
			objPlayer.imgShadow = new Image(rect);
			objPlayer.imgShadow.setWidth(objPlayer.width);
			objPlayer.imgShadow.setHeight(15 * ss);
			objPlayer.imgShadow.setX(objPlayer.x - objPlayer.imgShadow.getWidth() / 2);
			objPlayer.imgShadow.setY(objPlayer.y);
			grpField.addActor(objPlayer.imgShadow);

			masPlayer.add(objPlayer);

			if (i == 0) {
				// pre-fill the path history that the following pandas replay
				for (int k = 0; k < (numPlayer + 1) * delayJump; k++) {
					// Two entries per panda, so a follower's first read at index delayJump × k
					// already exists; with two extra pandas the history starts with six copies of
					// the start height.
					masPlayerWay.add(objPlayer.y);
					masPlayerRot.add(objPlayer.angle);
				}
				// The hat actor is built when a hat or a big panda (which resizes the hat) is owned
				// at the start of a run, the shield when one is owned; the bonus buttons rely on that.
				if (numHat > 0 || numBig > 0) {
					actHat = new Image(imgHat);
					actHat.setWidth(128 * ss * scalePanda);
					actHat.setHeight(32 * ss * scalePanda);
					actHat.setX(objPlayer.x - actHat.getWidth() / 2.2f);
					actHat.setY(objPlayer.y + objPlayer.height / 1.2f);
				}
				if (numShield > 0) {
					objShield = new GameObject();
					objShield.name = "Shield";
					objShield.width = 30 * ss;
					objShield.height = objPlayer.height;
					objShield.x = objPlayer.x + objPlayer.width / 2;
					objShield.y = objPlayer.y + objPlayer.height / 2;
					objShield.frame = 0;
					objShield.frames = 10;
					rect = new TextureRegion(imgShield, 0, 0, 30, 80);
					objShield.img = new Image(rect);
					objShield.img.setName(objShield.name);
					objShield.img.setWidth(objShield.width);
					objShield.img.setHeight(objShield.height);
					objShield.img.setOriginX(objShield.width / 2);
					objShield.img.setOriginY(objShield.height / 2);
					objShield.img.setX(objShield.x - objShield.width / 2);
					objShield.img.setY(objShield.y - objShield.height / 2);
				}
			}
		}
	}

	/**
	 * Builds the progress bar, a third of the screen wide and centred at the bottom, with a small
	 * panda marker that DrawDistance moves.
	 */
	public void InitDistance() {
		distanceStart = objPlayer.x;
		rect = new TextureRegion(imgBGStats, 0, 0, 1024, 128);
		actBGDistance = new Image(rect);
		actBGDistance.setWidth(W / 3);
		actBGDistance.setHeight(32 * ss);
		actBGDistance.setX((W - actBGDistance.getWidth()) / 2);
		actBGDistance.setY(4 * ss);
		grpGame.addActor(actBGDistance);

		rect = new TextureRegion(imgPanda, 0, 0, 83, 126);
		actPandaDist = new Image(rect);
		actPandaDist.setWidth(16 * ss);
		actPandaDist.setHeight(22 * ss);
		actPandaDist.setX(actBGDistance.getX() + 8 * ss);
		actPandaDist.setY(actBGDistance.getY() + 4 * ss);
		grpGame.addActor(actPandaDist);
	}

	/**
	 * Spawns with a chance of 1 in max(5, 7 − level): 1 in 6 at level 1, and 1 in 5 from level 2.
	 * Type 0 is a flyer at 145 scaled pixels and 70 percent size; types 1–3 stand on the 105-pixel
	 * ground line at half size. Types 0 and 1 move 1.5 times as fast as barrels and stones, and
	 * every enemy appears one screen width ahead of the leader.
	 */
	public void AddEnemy() {
		rnd = 7 - level;
		if (rnd < 5)
			rnd = 5;
		if ((int) (rnd * Math.random()) == 0) {
			rnd = (int) (4 * Math.random());
			obj = new GameObject();
			obj.name = "Enemy" + masEnemy.size;
			obj.type = rnd;
			obj.speed = speed;
			obj.frame = 0;
			SetImageEnemy(obj);

			if (obj.type == 0) {
				obj.width *= 0.7f;
				obj.height *= 0.7f;
			} else {
				obj.width *= 0.5f;
				obj.height *= 0.5f;
			}

			if (obj.type != 2 && obj.type != 3)
				obj.speed *= 1.5f;

			if (obj.type == 0)
				yPos = 145 * ss;
			if (obj.type == 1 || obj.type == 2 || obj.type == 3)
				yPos = 105 * ss;

			obj.x = objPlayerMain.x + W;
			obj.y = yPos;
			obj.img = new Image(rect);
			obj.img.setName(obj.name);
			obj.img.setWidth(obj.width);
			obj.img.setHeight(obj.height);
			obj.img.setX(obj.x);
			obj.img.setY(obj.y);
			obj.img.setRotation(angle);
			grpField.addActor(obj.img);

			masEnemy.add(obj);
		}
	}

	/**
	 * Sets rect to the current animation frame and sets width, height and frame count at full
	 * scaled size; types 0 and 1 differ by area, while barrel and stone are the same everywhere.
	 * Because it resets the size on every call, callers apply the 0.7 or 0.5 factor again each
	 * time after it.
	 */
	public void SetImageEnemy(GameObject obj) {

		if (area == 1) {
			if (obj.type == 0) {
				rect = new TextureRegion(imgBird1, obj.frame * 116, 0, 116, 100);
				obj.width = 116 * ss;
				obj.height = 100 * ss;
				obj.frames = 7;
			}
			if (obj.type == 1) {
				rect = new TextureRegion(imgCaterpillar, obj.frame * 114, 0, 114, 45);
				obj.width = 114 * ss;
				obj.height = 45 * ss;
				obj.frames = 14;
			}
		}
		if (area == 2) {
			if (obj.type == 0) {
				rect = new TextureRegion(imgDragonfly, obj.frame * 113, 0, 113, 105);
				obj.width = 113 * ss;
				obj.height = 105 * ss;
				obj.frames = 6;
			}
			if (obj.type == 1) {
				rect = new TextureRegion(imgCrab, obj.frame * 107, 0, 107, 119);
				obj.width = 107 * ss;
				obj.height = 119 * ss;
				obj.frames = 13;
			}
		}
		if (area == 3) {
			if (obj.type == 0) {
				rect = new TextureRegion(imgBat, obj.frame * 90, 0, 90, 118);
				obj.width = 90 * ss;
				obj.height = 118 * ss;
				obj.frames = 10;
			}
			if (obj.type == 1) {
				rect = new TextureRegion(imgSnake, obj.frame * 118, 0, 118, 75);
				obj.width = 118 * ss;
				obj.height = 75 * ss;
				obj.frames = 13;
			}
		}
		if (area == 4) {
			if (obj.type == 0) {
				rect = new TextureRegion(imgDragonFire, obj.frame * 118, 0, 118, 84);
				obj.width = 118 * ss;
				obj.height = 84 * ss;
				obj.frames = 7;
			}
			if (obj.type == 1) {
				rect = new TextureRegion(imgScorpio, obj.frame * 112, 0, 112, 75);
				obj.width = 112 * ss;
				obj.height = 75 * ss;
				obj.frames = 13;
			}
		}
		if (area == 5) {
			if (obj.type == 0) {
				rect = new TextureRegion(imgDragonIce, obj.frame * 121, 0, 121, 86);
				obj.width = 121 * ss;
				obj.height = 86 * ss;
				obj.frames = 7;
			}
			if (obj.type == 1) {
				rect = new TextureRegion(imgIceMan, obj.frame * 77, 0, 77, 91);
				obj.width = 77 * ss;
				obj.height = 91 * ss;
				obj.frames = 10;
			}
		}
		if (area == 6) {
			if (obj.type == 0) {
				rect = new TextureRegion(imgBird2, obj.frame * 120, 0, 120, 87);
				obj.width = 120 * ss;
				obj.height = 87 * ss;
				obj.frames = 7;
			}
			if (obj.type == 1) {
				rect = new TextureRegion(imgTurtle, obj.frame * 99, 0, 99, 52);
				obj.width = 99 * ss;
				obj.height = 52 * ss;
				obj.frames = 20;
			}
		}

		if (obj.type == 2) {
			rect = new TextureRegion(imgBarrel, obj.frame * 128, 0, 128, 128);
			obj.width = 128 * ss;
			obj.height = 128 * ss;
			obj.frames = 1;
		}
		if (obj.type == 3) {
			rect = new TextureRegion(imgStone, obj.frame * 128, 0, 128, 64);
			obj.width = 128 * ss;
			obj.height = 64 * ss;
			obj.frames = 1;
		}
	}

	/**
	 * Spawns with a chance of 1 in max(10, 15 − level): 1 in 14 at level 1, and 1 in 10 from level
	 * 5. Flyers start one screen ahead, 112 scaled pixels below the top, and type 1 is drawn at
	 * half size. Type 0 releases a drop at once; type 1 plays the fly-down sound.
	 */
	public void AddEnemyTop(int type) {
		rnd = 15 - level;
		if (rnd < 10)
			rnd = 10;
		if ((int) (rnd * Math.random()) == 0) {
			obj = new GameObject();
			obj.name = "EnemyTop" + masEnemyTop.size;
			obj.type = type;
			obj.x = objPlayerMain.x + W;
			obj.y = H - 112 * ss;
			obj.speed = speed;
			obj.drop = false;
			rnd = (int) (4 * Math.random());
			SetImageEnemyTop(obj);
			if (obj.type != 0) {
				obj.width *= 0.5f;
				obj.height *= 0.5f;
			}

			obj.img = new Image(rect);
			obj.img.setName(obj.name);
			obj.img.setWidth(obj.width);
			obj.img.setHeight(obj.height);
			obj.img.setX(obj.x);
			obj.img.setY(obj.y);
			obj.img.setRotation(angle);
			grpField.addActor(obj.img);

			masEnemyTop.add(obj);

			if (type == 0)
				AddItemsDrop(obj.x, obj.y + obj.height / 2 + 8);// add items

			if (type == 1)
				if (soundPlay)
					SoundFlydown.play();
		}
	}

	/**
	 * Chooses the flying picture per area with the same sizes as type 0 in SetImageEnemy, and
	 * returns it through rect in the same way.
	 */
	public void SetImageEnemyTop(GameObject obj) {

		if (area == 1) {
			rect = new TextureRegion(imgBird1, obj.frame * 116, 0, 116, 100);
			obj.width = 116 * ss;
			obj.height = 100 * ss;
			obj.frames = 7;
		}
		if (area == 2) {
			rect = new TextureRegion(imgDragonfly, obj.frame * 113, 0, 113, 105);
			obj.width = 113 * ss;
			obj.height = 105 * ss;
			obj.frames = 6;
		}
		if (area == 3) {
			rect = new TextureRegion(imgBat, obj.frame * 90, 0, 90, 118);
			obj.width = 90 * ss;
			obj.height = 118 * ss;
			obj.frames = 10;
		}
		if (area == 4) {
			rect = new TextureRegion(imgDragonFire, obj.frame * 118, 0, 118, 84);
			obj.width = 118 * ss;
			obj.height = 84 * ss;
			obj.frames = 7;
		}
		if (area == 5) {
			rect = new TextureRegion(imgDragonIce, obj.frame * 121, 0, 121, 86);
			obj.width = 121 * ss;
			obj.height = 86 * ss;
			obj.frames = 7;
		}
		if (area == 6) {
			rect = new TextureRegion(imgBird2, obj.frame * 120, 0, 120, 87);
			obj.width = 120 * ss;
			obj.height = 87 * ss;
			obj.frames = 7;
		}
	}

	/**
	 * Taps are ignored while falling or sprinting. The first tap starts a normal jump; a tap while
	 * still rising turns it into a high jump, counted in highjump and started from the current
	 * height, and the second block then sees jump2 and does nothing. Taps during a high jump or
	 * after the apex change nothing.
	 */
	public void StartJump() {
		if (!drop && !drop2 && !run) {
			if (jump) {
				if (!jump2) {
					highjump++;
					jump = false;
					jump2 = true;
					objPlayerMain.yStartJump2 = objPlayerMain.y;
				}
			}
			if (!jump) {
				if (!jump2)
					jump = true;
			}
		}
	}

	/**
	 * Moves the leader by speedJump per tick. A normal jump rises 1.5 heights above yStart and
	 * then falls; a high jump rises 1.5 heights above the point where it began while turning a
	 * full 360 degrees. At ss 1 that is 7 pixels per tick and a 113.4-pixel rise taking about 16
	 * ticks, with the high jump turning about 22 degrees per tick.
	 */
	public void Jump() {
		if (jump) {
			objPlayerMain.y += speedJump;
			if (objPlayerMain.y > objPlayerMain.yStart + objPlayerMain.height * 1.5) {
				jump = false;
				drop = true;
			}
		}
		if (jump2) {
			objPlayerMain.y += speedJump;
			objPlayerMain.angle -= 360 / (objPlayerMain.height * 1.5 / speedJump);
			if (objPlayerMain.y > objPlayerMain.yStartJump2 + objPlayerMain.height * 1.5) {
				jump2 = false;
				drop2 = true;
				objPlayerMain.angle = 0;
			}
		}
		if (drop) {
			objPlayerMain.y -= speedJump;
			// Landing snaps the panda to yStart, so it never finishes below the ground line.
			if (objPlayerMain.y <= objPlayerMain.yStart) {
				drop = false;
				drop2 = false;
				objPlayerMain.y = objPlayerMain.yStart;
			}
		}
		if (drop2) {
			objPlayerMain.y -= speedJump;
			if (objPlayerMain.y <= objPlayerMain.yStart) {
				objPlayerMain.y = objPlayerMain.yStart;
				objPlayerMain.angle = 0;
				drop = false;
				drop2 = false;
			}
		}
		objPlayerMain.img.setY(objPlayerMain.y);
		objPlayerMain.img.setRotation(objPlayerMain.angle);

		// following pandas replay the leader's recorded height and rotation with a delay
		for (int i = 1; i < masPlayer.size; i++) {
			// The panda at index size − i reads entry delayJump·i plus its own counter, so each
			// panda further back lags delayJump more ticks: with three pandas, the last reads from
			// entry 2 and the middle one from entry 4.
			objPlayer = masPlayer.get(masPlayer.size - i);
			objPlayer.y = masPlayerWay.get(delayJump * i + objPlayer.idPosY);
			objPlayer.idPosY++;
			objPlayer.angle = masPlayerRot.get(delayJump * i + objPlayer.idRot);
			objPlayer.idRot++;
			objPlayer.img.setY(objPlayer.y);
			objPlayer.img.setRotation(objPlayer.angle);
		}
	}

	/**
	 * Ends a run: pauses the game, stops the spawning and bonus timers, saves the score table,
	 * plays the splash sound and shows a panel with area, distance, items, time, money and score.
	 * PLAY closes the panel; the shop button closes it and opens the shop.
	 */
	public void ShowSplash(String result) {
		paused = true;

		SplashStatus = result;

		timerTimeLeft = false;
		timerBonusBig = false;
		timerBonusSpeed = false;
		timerBonusSlow = false;
		timerBonusShield = false;

		SaveScores();

		if (soundPlay)
			SoundSplash.play();

		img = new Image(imgEmpty);
		img.setWidth(W);
		img.setHeight(H);
		img.setX((W - img.getWidth()) / 2);
		img.setY((H - img.getHeight()) / 2);

		img = new Image(imgSplash);
		img.setWidth(0.5f * W);
		img.setHeight(0.6f * H);
		img.setX((W - img.getWidth()) / 2);
		img.setY((H - img.getHeight()) / 2);
		grpSplash.addActor(img);

		str = "Area: " + level;
		Label lblArea = new Label(str, style);
		lblArea.setX(img.getX() + img.getWidth() / 3);
		lblArea.setY(img.getY() + img.getHeight() - 3 * lbl.getHeight());
		lblArea.setTouchable(Touchable.disabled);
		grpSplash.addActor(lblArea);

		str = StringWay + ": " + (int) way;
		Label lblWay = new Label(str, style);
		lblWay.setX(lblArea.getX());
		lblWay.setY(lblArea.getY() - 1.5f * lbl.getHeight());
		lblWay.setTouchable(Touchable.disabled);
		grpSplash.addActor(lblWay);

		str = StringItems + ": " + items;
		Label lblItems = new Label(str, style);
		lblItems.setX(lblArea.getX());
		lblItems.setY(lblArea.getY() - 2 * 1.5f * lbl.getHeight());
		lblItems.setTouchable(Touchable.disabled);
		grpSplash.addActor(lblItems);

		str = StringTime + ": " + GameTime;
		Label lblTime = new Label(str, style);
		lblTime.setX(lblArea.getX());
		lblTime.setY(lblArea.getY() - 3 * lbl.getHeight() * 1.5f);
		lblTime.setTouchable(Touchable.disabled);
		grpSplash.addActor(lblTime);

		str = "Money: " + money;
		Label lblMoney = new Label(str, style);
		lblMoney.setX(lblArea.getX());
		lblMoney.setY(lblArea.getY() - 4 * lbl.getHeight() * 1.5f);
		lblMoney.setTouchable(Touchable.disabled);
		grpSplash.addActor(lblMoney);

		str = StringScore + ": " + score;
		Label lblScore = new Label(str, style);
		lblScore.setX(lblArea.getX());
		lblScore.setY(lblArea.getY() - 5 * lbl.getHeight() * 1.5f);
		lblScore.setTouchable(Touchable.disabled);
		grpSplash.addActor(lblScore);

		rect = new TextureRegion(imgButtonBG, 0, 0, imgButtonBG.getWidth() / 2, imgButtonBG.getHeight());
		rect2 = new TextureRegion(imgButtonBG, imgButtonBG.getWidth() / 2, 0, imgButtonBG.getWidth() / 2,
				imgButtonBG.getHeight());

		btn = new Image(rect);
		btn.setWidth(buttonWidth * 2);
		btn.setHeight(buttonHeight);
		btn.setX(img.getX() + (img.getWidth() - btn.getWidth()) / 2);
		btn.setY(img.getY() + 2 * btn.getHeight() + 4 * ss);
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if (soundPlay)
					SoundMenuSelect.play();

				CloseSplash();
			}
		});
		grpSplash.addActor(btn);

		str = "PLAY";
		lbl = new Label(str, style);
		lbl.setX(btn.getX() + (btn.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(btn.getY() + (btn.getHeight() - lbl.getHeight()) / 2);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		btn = new Image(rect);
		btn.setWidth(buttonWidth * 2);
		btn.setHeight(buttonHeight);
		btn.setX(img.getX() + (img.getWidth() - btn.getWidth()) / 2);
		btn.setY(img.getY() + btn.getHeight());
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent e, float x, float y) {
				str = e.getTarget().getName();
				if (soundPlay)
					SoundMenuSelect.play();
				CloseSplash();
				status = "shop";
				InitScreen();
			}
		});
		grpSplash.addActor(btn);

		str = StringShop;
		lbl = new Label(str, style);
		lbl.setX(btn.getX() + (btn.getWidth() - lbl.getWidth()) / 2);
		lbl.setY(btn.getY() + (btn.getHeight() - lbl.getHeight()) / 2);
		lbl.setTouchable(Touchable.disabled);
		grpSplash.addActor(lbl);

		if (android) {
			myRequestHandler.ShowAds(true);
		}
	}

	/**
	 * Unpauses the game. In "game", it advances level on "win", saves, and rebuilds the game
	 * screen, which starts the next run; in "end", it goes to the score screen.
	 */
	public void CloseSplash() {
		levelDone = true;
		showSplash = false;
		paused = false;
		grpGame.removeActor(grpSplash);
		if (status == "game") {
			if (SplashStatus == "win")
				level++;
			SaveInfo();
			InitScreen();
		} else if (status == "end") {
			EndGame();
		}
		if (android) {
			myRequestHandler.ShowAds(false);
		}
	}

	/**
	 * Advances frame once every speed + 1 calls and wraps to 0 after the last frame: with speed 2
	 * and 20 frames, the frame changes every third tick and the cycle repeats every 60 ticks.
	 */
	public void Animate(GameObject obj, int speed) {
		if (obj.countAni < speed)
			obj.countAni++;
		else {
			obj.countAni = 0;
			if (obj.frame < obj.frames - 1)
				obj.frame++;
			else
				obj.frame = 0;
		}
	}

	/**
	 * Makes the picture square when size is set, centres it on (x, y), and puts its origin in the
	 * middle so rotation and mirroring happen around the centre.
	 */
	public void AddImage(GameObject obj, Texture img) {
		if (obj.size > 0) {
			obj.width = obj.size;
			obj.height = obj.size;
		}
		obj.img = new Image(img);
		obj.img.setName(obj.name);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setOriginX(obj.width / 2);
		obj.img.setOriginY(obj.height / 2);
		obj.img.setX(obj.x - obj.width / 2);
		obj.img.setY(obj.y - obj.height / 2);
		grpField.addActor(obj.img);
	}

	/**
	 * Works like AddImage but uses a sub-rectangle of a sheet, and always adds the result to
	 * grpField.
	 */
	public void AddRegion(GameObject obj, Texture img, int x, int y, int w, int h) {
		rect = new TextureRegion(img, x, y, w, h);

		obj.img = new Image(rect);
		obj.img.setName(obj.name);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setOriginX(obj.width / 2);
		obj.img.setOriginY(obj.height / 2);
		obj.img.setX(obj.x - obj.width / 2);
		obj.img.setY(obj.y - obj.height / 2);
		grpField.addActor(obj.img);
	}

	/**
	 * Works like the previous AddRegion but adds to the given group.
	 */
	public void AddRegion(Group grp, GameObject obj, Texture img, int x, int y, int w, int h) {
		rect = new TextureRegion(img, x, y, w, h);

		obj.img = new Image(rect);
		obj.img.setName(obj.name);
		obj.img.setWidth(obj.width);
		obj.img.setHeight(obj.height);
		obj.img.setOriginX(obj.width / 2);
		obj.img.setOriginY(obj.height / 2);
		obj.img.setX(obj.x - obj.width / 2);
		obj.img.setY(obj.y - obj.height / 2);
		grp.addActor(obj.img);
	}

	/**
	 * Removal goes by name, so it removes whichever child findActor returns for that name.
	 */
	public void DeleteActor(Group grp, Actor actor) {
		if (grp.findActor(actor.getName()) != null)
			grp.removeActor(grp.findActor(actor.getName()));

	}

	public void DeleteActorByName(Group grp, String name) {
		if (grp.findActor(name) != null)
			grp.removeActor(grp.findActor(name));

	}

	/**
	 * At speed 10 the clouds move 1.5 pixels per tick, the far layers 2, 2.5 and 3, the close
	 * layer 5 and the road 10.
	 */
	public void DrawBG() {
		// parallax: farther layers scroll slower
		grpBGClouds.setX(grpBGClouds.getX() - 0.15f * speed);
		grpBGFar1.setX(grpBGFar1.getX() - 0.2f * speed);
		grpBGFar2.setX(grpBGFar2.getX() - 0.25f * speed);
		grpBGFar3.setX(grpBGFar3.getX() - 0.3f * speed);

		grpBGClose.setX(grpBGClose.getX() - 0.5f * speed);

		grpBGRoad.setX(grpBGRoad.getX() - 1 * speed);

		CheckLimit(grpBGClouds);
		CheckLimit(grpBGFar1);
		CheckLimit(grpBGFar2);
		CheckLimit(grpBGFar3);
		CheckLimit(grpBGClose);
		CheckLimit(grpBGRoad);

	}

	/**
	 * Once a two-copy group has moved more than one width to the left, shifting it right by W puts
	 * the second copy where the first one started: −805 becomes −5.
	 */
	public void CheckLimit(Group grp) {
		if (grp.getX() < -W) {
			grp.setX(grp.getX() + W);
		}
	}

	/**
	 * The marker sits at bar x + 8 + countWay·(bar width − 32)/wayMax, in scaled pixels: at W 800,
	 * ss 1, wayMax 100 and countWay 50 the bar starts at 266.7 and the marker at 266.7 + 8 + 117.3
	 * = 392.
	 */
	public void DrawDistance() {
		actPandaDist.setX(actBGDistance.getX() + 8 * ss + countWay * (actBGDistance.getWidth() - 32 * ss) / wayMax);
	}

	/**
	 * Advances the distance and redraws each panda's animation frame; for the leader it also
	 * records the history and handles the hat, the shield, the end of the area and death.
	 */
	public void DrawPlayer() {
		// At normal speed a tick adds 1/60 of a unit, so one unit takes 60 ticks; with the speed
		// bonus at three times speedDef it takes 20.
		wayStep = speed / speedDef / 60;
		way += wayStep;
		countWay += wayStep;

		for (int i = 0; i < masPlayer.size; i++) {
			objPlayer = masPlayer.get(i);

			Animate(objPlayer, 2);
			DeleteActor(grpField, objPlayer.img);

			AddRegion(grpField, objPlayer, imgPanda, objPlayer.frame * 82, 0, 82, 126);
			objPlayer.img.setY(objPlayer.y);
			if (i == 0) {
				objPlayerMain = objPlayer;
				masPlayerWay.add(objPlayer.y);
				masPlayerRot.add(objPlayer.angle);

				if (isHat) {
					actHat.setX(objPlayer.x - actHat.getWidth() / 2.2f);
					actHat.setY(objPlayer.y + objPlayer.height / 1.2f);
				}

				if (isShield) {
					objShield.x = objPlayer.x + objPlayer.width / 2;
					objShield.y = objPlayer.y + objPlayer.height / 2;
					Animate(objShield, 1);
					DeleteActor(grpGame, objShield.img);
					AddRegion(grpGame, objShield, imgShield, objShield.frame * 30, 0, 30, 80);
				}

				// The last units of an area are scripted. Past wayMax − 4 the panda sprints at
				// speedSuper, and run disables collisions and spawning; past wayMax − 3 it leaps
				// upward; past wayMax the next area starts. With wayMax 100: sprint from 96, leap
				// from 97, area change after 100.
				if (countWay > wayMax - 4) {
					speed = speedSuper;
					run = true;
				}

				if (countWay > wayMax - 3) {
					if (!jumpSuper) {
						if (!dropSuper) {
							jumpSuper = true;
							if (soundPlay)
								SoundScream.play();
						}
					}
					if (jumpSuper) {
						objPlayer.y += speed;
						objPlayer.img.setX(objPlayer.x - objPlayer.width / 2);
						objPlayer.img.setY(objPlayer.y - objPlayer.height / 2);

					}
				}

				if (countWay > wayMax) {
					// Rewards use the new level, so finishing area 1 gives 200 money and 400
					// score.
					level++;
					countWay = 0;
					money += 100 * level;
					score += 200 * level;

					speed = speedDef;

					SetData();

					objPlayer.x = W / 2 - i * objPlayer.width;
					objPlayer.y = 105 * ss;
					objPlayer.img.setX(objPlayer.x - objPlayer.width / 2);
					objPlayer.img.setY(objPlayer.y - objPlayer.height / 2);

					// Clears every field object before rebuilding the backdrop for the next area;
					// the lists are walked from the end because entries are removed during the
					// walk.
					for (int k = masItems.size - 1; k >= 0; k--) {
						obj = masItems.get(k);
						grpField.removeActor(obj.img);
						masItems.removeIndex(k);
					}
					for (int k = masEnemy.size - 1; k >= 0; k--) {
						obj = masEnemy.get(k);
						grpField.removeActor(obj.img);
						masEnemy.removeIndex(k);
					}
					for (int k = masEnemyTop.size - 1; k >= 0; k--) {
						obj = masEnemyTop.get(k);
						grpField.removeActor(obj.img);
						masEnemyTop.removeIndex(k);
					}
					for (int k = masItemsDrop.size - 1; k >= 0; k--) {
						obj = masItemsDrop.get(k);
						grpField.removeActor(obj.img);
						masItemsDrop.removeIndex(k);
					}

					InitBGGame();
				}
				// A death wipes every owned bonus count before the splash opens.
				if (objPlayer.killed) {
					numBig = 0;
					numBlast = 0;
					numHat = 0;
					numPlayer = 0;
					numShield = 0;
					numShuriken = 0;
					numShurikens = 0;
					numSlow = 0;
					numSpeed = 0;
					ShowSplash("lose");
				}
			}

		}
	}

	/**
	 * Items scroll at the current speed. One is removed once it is two widths past the left edge,
	 * or when it touches the leader, which also earns 1 item, 10 × level money, 20 × level score
	 * and a particle burst.
	 */
	public void DrawItems() {
		for (int i = masItems.size - 1; i >= 0; i--) {
			obj = masItems.get(i);
			obj.speed = speed;
			obj.x -= obj.speed;
			if (obj.x < -2 * obj.width)
				obj.checkDelete = true;
			obj.img.setX(obj.x);
			if (obj.hitTestObject(objPlayerMain)) {
				items++;
				money += 10 * level;
				score += 20 * level;
				InitParCollect(obj.x - obj.width / 2, obj.y + obj.height / 2);
				obj.checkDelete = true;
				if (soundPlay)
					SoundCollect.play();
			}

			if (obj.checkDelete) {
				grpField.removeActor(obj.img);
				masItems.removeIndex(i);
			}
		}
	}

	/**
	 * Drops burst and are removed on reaching the 105-pixel ground line, and so are drops
	 * destroyed by a blast, a shuriken or a protected panda. CheckCollisionPlayer reads the shared
	 * obj, so obj must still be this drop when it is called.
	 */
	public void DrawItemsDrop() {
		for (int i = masItemsDrop.size - 1; i >= 0; i--) {
			obj = masItemsDrop.get(i);
			obj.speed = speedEnemy;
			obj.x -= obj.speed;
			obj.y -= obj.speedY;
			obj.img.setX(obj.x);
			obj.img.setY(obj.y);
			if (obj.y < 105 * ss)
				obj.checkDelete = true;

			if (!run)
				CheckCollisionPlayer(obj);

			if (obj.checkDelete || obj.killed) {
				InitParRemove(obj.x + obj.width / 2, obj.y + obj.height / 2);
				grpField.removeActor(obj.img);
				masItemsDrop.removeIndex(i);
			}
		}
	}

	/**
	 * Each tick the items drift left, bob by 0.5·sin(angle) with the angle stepping one degree,
	 * spin half a degree, and jump back to x = W after passing −W/2.
	 */
	public void DrawItemsFly() {
		for (int i = 0; i < masItemsFly.size; i++) {
			obj = masItemsFly.get(i);
			obj.x -= obj.speed;
			obj.y += Math.sin(obj.angle * D2R) * 0.5;
			obj.img.setX(obj.x);
			obj.img.setY(obj.y);
			obj.img.setRotation((float) (obj.img.getRotation() + 0.5));
			if (obj.angle > 360)
				obj.angle -= 360;
			else
				obj.angle += 1;

			if (obj.x < -W / 2)
				obj.x = W;
		}
	}

	/**
	 * Shurikens are removed at the left or right edge or below the bottom. obj is a local variable
	 * here because CheckCollisionEnemy overwrites the shared one.
	 */
	public void DrawShuriken() {
		for (int i = masShuriken.size - 1; i >= 0; i--) {
			GameObject obj = masShuriken.get(i);

			obj.x += obj.dx * obj.speed;
			obj.y += obj.dy * obj.speed;
			obj.img.setX(obj.x);
			obj.img.setY(obj.y);

			if (obj.x < 0 || obj.x > W)
				obj.checkDelete = true;
			if (obj.y < 0)
				obj.checkDelete = true;

			CheckCollisionEnemy(obj);
			if (obj.checkDelete) {
				grpField.removeActor(obj.img);
				masShuriken.removeIndex(i);
			}
		}
	}

	public void DrawPars() {

		for (int i = masPar.size - 1; i >= 0; i--) {
			obj = masPar.get(i);
			// Drawn with the batch that render has begun; finished effects are disposed and dropped.
			if (!obj.parEffect.isComplete()) {
				obj.parEffect.draw(batch, dt);
			} else {
				obj.parEffect.dispose();
				masPar.removeIndex(i);
			}
		}
	}

	/**
	 * Enemies that get two widths past the left edge count as avoided obstacles. The picture is
	 * rebuilt from the next frame on every tick, which is why the size factor is applied again
	 * after SetImageEnemy; killed enemies burst, while ones that simply scroll off do not.
	 */
	public void DrawEnemy() {
		for (int i = masEnemy.size - 1; i >= 0; i--) {
			obj = masEnemy.get(i);
			obj.speed = speedEnemy;

			if (obj.type != 2 && obj.type != 3)
				obj.speed = speedEnemy * 1.5f;

			obj.x -= obj.speed;
			if (obj.x < -2 * obj.width) {
				obj.checkDelete = true;
				obstacles++;
			}
			if (!run)
				CheckCollisionPlayer(obj);

			Animate(obj, 3);
			grpField.removeActor(obj.img);
			SetImageEnemy(obj);
			if (obj.type == 0) {
				obj.width *= 0.7f;
				obj.height *= 0.7f;
			} else {
				obj.width *= 0.5f;
				obj.height *= 0.5f;
			}
			obj.img = new Image(rect);
			obj.img.setName(obj.name);
			obj.img.setWidth(obj.width);
			obj.img.setHeight(obj.height);
			obj.img.setX(obj.x);
			obj.img.setY(obj.y);
			obj.img.setRotation(angle);
			grpField.addActor(obj.img);

			if (obj.checkDelete || obj.killed) {
				if (obj.killed) {
					InitParRemove(obj.x + obj.width / 2, obj.y + obj.height / 2);
				}
				grpField.removeActor(obj.img);
				masEnemy.removeIndex(i);
			}
		}
	}

	/**
	 * Type 0 releases a drop every 31 ticks while its x is between 64 pixels and 1.4 W; it spawns
	 * at 1.5 W (the leader's x plus W), so dropping begins shortly after it appears. Type 1
	 * follows a parabola whose lowest point, H/3, is over the screen centre.
	 */
	public void DrawEnemyTop() {
		for (int i = masEnemyTop.size - 1; i >= 0; i--) {
			obj = masEnemyTop.get(i);
			obj.speed = speedEnemy;
			obj.x -= obj.speed;

			// type 1 swoops down along a parabola centred on the screen
			if (obj.type == 1)
				obj.y = H - (float) (H / 1.5f - 0.2f * Math.pow((obj.x - W / 2) / 10, 2));

			Animate(obj, 3);
			grpField.removeActor(obj.img);
			SetImageEnemyTop(obj);
			if (obj.type != 0) {
				obj.width *= 0.5f;
				obj.height *= 0.5f;
			}

			obj.img = new Image(rect);
			obj.img.setName(obj.name);
			obj.img.setWidth(obj.width);
			obj.img.setHeight(obj.height);
			obj.img.setX(obj.x);
			obj.img.setY(obj.y);
			obj.img.setRotation(angle);
			grpField.addActor(obj.img);

			if (obj.type == 0) {
				if (obj.x < 1.4 * W)
					obj.drop = true;
				if (obj.x < 64)
					obj.drop = false;
			}

			if (obj.drop) {
				// countDrop climbs from 0 to 30, and the drop comes on the tick after it reaches
				// 30.
				if (obj.countDrop == 30) {
					obj.countDrop = 0;
					AddItemsDrop(obj.x + obj.width / 2, obj.y - obj.height / 2 + 8);
					// AddItemsDrop leaves the drop in the field obj; the checks below are the flyer's.
					obj = masEnemyTop.get(i);
				} else {
					obj.countDrop++;
				}
			}

			if (obj.x < -2 * obj.width)
				obj.checkDelete = true;

			if (!run)
				CheckCollisionPlayer(obj);

			if (obj.checkDelete || obj.killed) {
				if (obj.killed) {
					InitParRemove(obj.x + obj.width / 2, obj.y + obj.height / 2);
				}
				grpField.removeActor(obj.img);
				masEnemyTop.removeIndex(i);
			}
		}
	}

	/**
	 * Tests the shared obj (the object its caller is handling) against the leader, using a box 0.7
	 * times the leader's size and offset by the field group's y. A big or shielded panda destroys
	 * the object and earns 10 × level money and 20 × level score; otherwise the leader is marked
	 * hit. Without a hat, a hit removes the object and the last follower, or kills a leader that
	 * is alone: with three pandas, one hit leaves two.
	 */
	public void CheckCollisionPlayer(GameObject objItem) {

		if (Math.abs(obj.x - objPlayerMain.x) < objPlayerMain.width * 0.7f
				&& Math.abs(obj.y - objPlayerMain.y + grpField.getY()) < objPlayerMain.height * 0.7f) {
			if (!isBig && !isShield && !objPlayerMain.hit) {
				objPlayerMain.hit = true;
				if (soundPlay)
					SoundHit.play();
			}
			if (isBig || isShield) {
				money += 10 * level;
				score += 20 * level;
				obj.killed = true;
				if (soundPlay)
					SoundHit.play();
			}
		}

		// without a hat a hit costs the last follower, or the game if none is left
		if (objPlayerMain.hit) {
			if (!isHat) {
				if (masPlayer.size == 1)
					objPlayerMain.killed = true;
				else {
					obj.killed = true;
					objPlayerMain.hit = false;
					InitParRemove(obj.x + obj.width / 2, obj.y + obj.height / 2);
					objPlayer = masPlayer.get(masPlayer.size - 1);
					grpField.removeActor(objPlayer.img);
					grpField.removeActor(objPlayer.imgShadow);
					masPlayer.pop();
				}
			}
		}

		// with a hat the player stays immune for a short while, then loses the hat
		if (objPlayerMain.hit) {
			// The immunity counter advances once per CheckCollisionPlayer call while hit is set,
			// and each field object makes such a call every tick, so the hat lasts about 21
			// checks, which is fewer ticks when several objects are on screen.
			if (isHat) {
				if (countImmortal > 20) {
					countImmortal = 0;
					isHat = false;
					objPlayerMain.hit = false;
					grpGame.removeActor(actHat);
				} else
					countImmortal++;
			}
		}

	}

	/**
	 * Tests one shuriken against every enemy, flyer and drop; each hit pays 10 × level money and
	 * 20 × level score, and one shuriken can hit several objects in the same tick before it is
	 * removed.
	 */
	public void CheckCollisionEnemy(GameObject objShuriken) {
		for (int i = 0; i < masEnemy.size; i++) {
			obj = masEnemy.get(i);
			if (objShuriken.hitTestObject(obj)) {
				money += 10 * level;
				score += 20 * level;
				obj.killed = true;
				objShuriken.checkDelete = true;
			}
		}
		for (int i = 0; i < masEnemyTop.size; i++) {
			obj = masEnemyTop.get(i);
			if (objShuriken.hitTestObject(obj)) {
				money += 10 * level;
				score += 20 * level;
				obj.killed = true;
				objShuriken.checkDelete = true;
			}
		}
		for (int i = 0; i < masItemsDrop.size; i++) {
			obj = masItemsDrop.get(i);
			if (objShuriken.hitTestObject(obj)) {
				money += 10 * level;
				score += 20 * level;
				obj.killed = true;
				objShuriken.checkDelete = true;
			}
		}
	}

	/**
	 * Forwarded to the stage, which is not the registered processor, so that its button listeners
	 * receive the press.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		rotate = true;
		stage.touchDown(x, y, pointer, button);
		return false;
	}

	/**
	 * A ClickListener fires clicked only after the matching touchUp, so releases must reach the
	 * stage as well.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		stage.touchUp(x, y, pointer, button);
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		stage.touchDragged(x, y, pointer);
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Only the batch projection follows the new size, so particles keep being drawn in window
	 * pixels.
	 */
	@Override
	public void resize(int width, int height) {
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
	}

	/**
	 * Back on the menu ends the process; on any other screen it returns to the menu, saving
	 * progress through ExitToMenu.
	 */
	@Override
	public boolean keyDown(int key) {
		if (key == Input.Keys.BACK) {
			if (status.equals("menu"))
				System.exit(0);
			else if (!status.equals("menu")) {
				ExitToMenu();
			}

		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
}
