/*
 * A full-screen touch-survival game for Android, built on Processing: the player keeps at least
 * one finger on the screen while coloured bars sweep across it. Each frame, draw() runs the screen
 * method for every flag that is set: start (with instructions or info overlays), pre-play, playing
 * and game over. Screen changes happen by flipping these flags and toggling each button's active
 * state, and mouseReleased only acts on buttons that are currently active. Elapsed seconds come
 * from millis() minus an oldTime offset, and they drive the difficulty, the obstacle colours and
 * the high score, which is kept in a text file. A MediaPlayer plays a bundled track; it is
 * released when the app pauses, stops or is destroyed, and rebuilt before its next use.
 */
package xyz.jaltavex.hold_the_touch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.core.PVector;

public class Hold_The_Touch extends PApplet {

/**
 * Set up for the bundled track in setup(); after onPause, onStop or onDestroy release it, this is
 * null until gameOver or preplayScreen creates a new one.
 */
MediaPlayer snd = new MediaPlayer();
Button play;
Button playAgain;
Button instructions;
Button info;
Button back;
IButton gmail;
IButton discord;
/**
 * One list serves both the start screen's background bars and the in-game obstacles; preplayScreen
 * swaps in a fresh list when a game begins.
 */
ArrayList<Obstacle> obstacleList = new ArrayList<Obstacle>();
/**
 * Screen flags checked by draw(); more than one can be true, and each true flag draws its screen
 * in draw's order.
 */
boolean playing = false;
boolean startScreen = true;
boolean loseScreen = false;
boolean instrucScreen = false;
boolean infoScreen = false;
boolean preplay = false;
/**
 * Holds whole seconds despite being a float, because draw() divides millis() by 1000 in integers;
 * the modulo tests in playingStuff and changeColor depend on that.
 */
float time = 0.001f;
/**
 * Seconds subtracted from the clock so that time restarts from zero when play begins.
 */
int oldTime = 0;
/**
 * Target obstacle count during play; playingStuff spawns bars until the list is this long.
 */
int diff = 4;
/**
 * Upper bound on obstacle speed; new obstacles get a speed from diffSpeed-3 up to diffSpeed-1
 * pixels per frame.
 */
int diffSpeed = 5;
int hiScore;
/**
 * Alpha applied to obstacle fills by changeColor.
 */
int colorVal;
int colr;
int colg;
int colb;
/**
 * Two counters that slow down colour changes: colorCounter gates every 16th call and randCounter
 * gates every 7th of those.
 */
int randCounter;
int colorCounter;
int endTime;
/**
 * Latches that let difficulty rise only once during a qualifying second, even though that second
 * lasts about 60 frames; starting true stops an increase at second zero.
 */
boolean increasedDiff = true;
boolean increasedDiff2 = true;
boolean newHiScore = false;
PFont titleFont;
PFont callingcode;

Activity act;
Context context;
AssetFileDescriptor fd;

/**
 * Holds the high score as a single line, relative to sketchPath(); lines keeps the loaded contents
 * and is written back when a new record is set.
 */
final String file = "hiscore.txt";
String[] lines;
/**
 * x and y of the touch that hit an obstacle; loseScreen blinks a dot there.
 */
float[] redDot = new float[2];
/**
 * Frame counter and current colour for the blinking dot on the lose screen.
 */
int redCounter = 0;
boolean redIsred = true;

/**
 * Picks the obstacle fill from elapsed time: red below 10 s, green below 20, yellow below 30, blue
 * below 40, and random colours after that. playingStuff calls it once per obstacle per frame, so
 * with 4 obstacles the 16-call gate opens about every 4 frames. Each time the gate opens, alpha
 * goes up by 2 during the fixed bands, or by 1 when a new random colour is chosen.
 */
public void changeColor(){
    //This happens once every 16 calls
    if(colorCounter == 15){
        colorCounter = 0;
        //These are the four base colors
        if(time < 10){
            colr = 255;
            colg = 0;
            colb = 0;
            colorVal += 2;
        }
        else if(time < 20){
            colr = 0;
            colg = 255;
            colb = 0;
            colorVal += 2;
        }
        else if(time < 30){
            colr = 255;
            colg = 255;
            colb = 0;
            colorVal += 2;
        }
        else if(time < 40){
            colr = 0;
            colg = 0;
            colb = 255;
            colorVal += 2;
        }
        //After that, start randomizing the base colors
        else{
            // Only every 7th time through the gate picks a new colour, so random colours change
            // far more slowly than the gate opens.
            if(randCounter == 6){
                randCounter = 0;
                // random(100, 255) never reaches 255, so after truncation each channel falls
                // between 100 and 254 and stays bright.
                colr = parseInt(random(100, 255));
                colg = parseInt(random(100, 255));
                colb = parseInt(random(100, 255));
                colorVal++;
            }
            else{randCounter++;}
        }
        // At 0, 10, 20 and 30 seconds the alpha goes back to 50 on every gated call in that
        // second, so each new band starts faint.
        if(time <= 30){
            if(time % 10 == 0){
                //Reset the opacity when the base color switches
                colorVal = 50;
            }
        }
    }
    else{
        colorCounter++;
    }
    // Applied on every call, not only when the gate opens, so obstacles keep the current colour
    // even after touch dots change the fill.
    fill(colr, colg, colb, colorVal);
}

/**
 * Compares the live seconds with the stored best; on a new record it writes the truncated value
 * into the first loaded line and saves the file. lines must already exist, which setup() ensures.
 */
public void changeHiScore(){
    if(time > hiScore){
        lines[0] = str(parseInt(time));
        newHiScore = true;
        saveStrings(sketchPath(file), lines);
        hiScore = parseInt(time);
    }
}

/**
 * Every set flag draws its screen in turn; the overlays inside the start screen are handled by
 * startScreen itself.
 */
public void draw() {
    // Example: at millis 45300 with oldTime 12, integer division gives 45 and time becomes 33.
    time = (millis()/1000) - oldTime;
    if(playing){
        playingStuff();
    }
    if(startScreen){
        startScreen();
    }
    if(loseScreen){
        loseScreen();
    }
    if(preplay){
        preplayScreen();
    }
}

/**
 * Ends a round: shows the lose screen, records the final whole seconds, enables Play Again, checks
 * the high score, and loads the track again into a fresh or reset player so that preplayScreen can
 * prepare it.
 */
public void gameOver(){
    playing = false;
    loseScreen = true;
    endTime = parseInt(time);
    playAgain.setActive(true);
    changeHiScore();
    //The player is released when the app is paused
    if (snd == null) {
        snd = new MediaPlayer();
    } else {
        // reset() puts an existing player back to its idle state, which the MediaPlayer API
        // requires before a new data source can be set.
        snd.reset();
    }
    try {
        fd = context.getAssets().openFd("MiamiShowdown.mp3");
        snd.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        fd.close();
    } catch (IllegalArgumentException e) {
        e.printStackTrace();
    } catch (IllegalStateException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    }
}

/**
 * Draws the contact panel over the start screen. startScreen re-activates the two image buttons on
 * each frame this overlay shows, and Back turns them off again and restores the main menu buttons.
 */
public void infoScreen(){
    textFont(titleFont);
    textSize(140);
    fill(255);
    text("Info", (width/2), 400);
    stroke(0, 0, 155);
    strokeWeight(15);
    rect((width/2)-500, 800, 1000, 600);
    textFont(callingcode);
    fill(0);
    textAlign(CENTER, CENTER);
    textSize(40);
    text("Suggestions?", (width/2), 900);
    text("Tap a button below to contact me", (width/2), 950);
    discord.update();
    gmail.update();
    back.update();
    // clicked() needs the finger still down, so Back acts while it is pressed, not when it is
    // released.
    if(back.clicked()){
        infoScreen = false;
        discord.setActive(false);
        gmail.setActive(false);
        play.setActive(true);
        instructions.setActive(true);
        info.setActive(true);
    }
}

/**
 * Puts game state back to menu defaults. setup() and Play Again both call it; it does not touch
 * buttons, the high score or the music.
 */
public void initialValues(){
    randCounter = 0;
    colorCounter = 0;
    obstacleList = new ArrayList<Obstacle>();
    playing = false;
    startScreen = true;
    loseScreen = false;
    instrucScreen = false;
    infoScreen = false;
    time = 0.001f;
    oldTime = 0;
    diff = 4;
    diffSpeed = 5;
    increasedDiff = true;
    increasedDiff2 = true;
    newHiScore = false;
    colorVal = 50;
    colr = 255;
    colg = 255;
    colb = 255;
}

public void instrucScreen(){
    textFont(titleFont);
    textSize(120);
    fill(255);
    text("Instructions", (width/2), 400);
    stroke(0, 0, 155);
    strokeWeight(15);
    rect((width/2)-400, 800, 800, 450);
    textFont(callingcode);
    fill(0);
    textAlign(CENTER, CENTER);
    textSize(40);
    text("HOLD the play button to begin.", (width/2), 900);
    text("You must always keep at least", (width/2), 975);
    text("one finger on the screen", (width/2), 1025);
    text("If you hit an obstacle, you lose.", (width/2), 1100);
    text("You can use multiple fingers.", (width/2), 1175);
    back.update();
    if(back.clicked()){
        instrucScreen = false;
        play.setActive(true);
        instructions.setActive(true);
        info.setActive(true);
    }
}

/**
 * Has no background() call, so earlier frames stay on screen and drawings pile up; the blinking
 * dot only changes colour on the frames where it is redrawn.
 */
public void loseScreen(){
    textAlign(CENTER, CENTER);
    textSize(160);
    fill(255);
    text("Game Over", (width/2), (height/2) - 500);
    textSize(60);
    text("Time Lasted: " + str(endTime), (width/2), (height/2) + 100);
    // The dot is redrawn every 31st frame, alternating grey and red, which is about twice a second
    // at 60 fps.
    if(redCounter == 30){
        redCounter = 0;
        if(redIsred){
            fill(100, 100, 100);
            redIsred = false;
        }
        else{
            fill(255, 0, 0);
            redIsred = true;
        }
        ellipse(redDot[0], redDot[1], 100, 100);
    }
    else{redCounter++;}
    if(newHiScore){
        textAlign(LEFT, CENTER);
        textFont(titleFont);
        textSize(150);
        // The rotation tilts the banner by 30 degrees and the rotation after it turns the canvas
        // back, so Play Again draws unrotated.
        rotate(radians(-30));
        fill(255, 255, 0);
        text("New High Score!", -700, height/2 + 500);
        fill(255);
        rotate(radians(30));
        textFont(callingcode);

    }
    playAgain.update();
}

/**
 * Runs when a finger is lifted, so it uses clicked2(), which ignores mousePressed. The checks run
 * in order, and each only fires for buttons still active after the checks above it.
 */
@Override
public void mouseReleased(){
    if(playAgain.clicked2()){
        initialValues();
        oldTime += time;
        play.setActive(true);
        instructions.setActive(true);
        info.setActive(true);
        playAgain.setActive(false);
    }
    if(info.clicked2()){
        infoScreen = true;
        back.setActive(true);
        instructions.setActive(false);
        play.setActive(false);
    }
    if(instructions.clicked2()){
        instrucScreen = true;
        info.setActive(false);
        back.setActive(true);
        play.setActive(false);
    }
    // These image buttons use clicked(), which also requires mousePressed.
    if(discord.clicked()){
        urlCrap("https://chat.example/invite");
    }
    if(gmail.clicked()){
        urlCrap("mailto:contact@mail.example");
    }
    // Play does not start the game at once; it opens the pre-play screen, which waits for a held
    // touch.
    if(play.clicked2()){
        preplay = true;
        play.setActive(false);
        startScreen = false;
        play.setActive(false);
        instructions.setActive(false);
        info.setActive(false);
    }
}

/**
 * The three lifecycle hooks release the player and set it to null; gameOver and preplayScreen
 * check for null before using it.
 */
@Override
public void onDestroy() {
    super.onDestroy();
    if (snd != null) {
        snd.release();
        snd = null;
    }
}

@Override
public void onPause() {
    super.onPause();
    if (snd != null) {
        snd.release();
        snd = null;
    }
}

@Override
public void onStop() {
    super.onStop();
    if (snd != null) {
        snd.release();
        snd = null;
    }
}

/**
 * One frame of play: move, cull and colour the obstacles, check every current touch against each
 * one, top the list back up to diff, raise the difficulty at set times, and draw the timer.
 */
public void playingStuff(){
        background(0);
        for(int i = 0; i < obstacleList.size(); i++){
            Obstacle b = obstacleList.get(i);
            // Called before each obstacle's update so that its rect is drawn with the obstacle
            // fill, not the fill left by the last touch dot.
            changeColor();
            b.update();
            //Remove if moves off screen
            if(b.loc.x > width || b.loc.x + b.w < 0 || b.loc.y > height || b.loc.y + b.h < 0){
                obstacleList.remove(b);
                i--;
            }
            // With no finger down the game ends; this check repeats for each remaining obstacle in
            // the same frame.
            if(touches.length == 0){
                gameOver();
            }
            else{
                for(int j = 0; j < touches.length; j++){
                    // Strict bounds test: a touch on the exact edge of a bar does not count as a
                    // hit.
                    if(touches[j].x < b.loc.x + b.w){
                        if(touches[j].x > b.loc.x){
                            if(touches[j].y > b.loc.y){
                                if(touches[j].y < b.loc.y + b.h){
                                    redDot[0] = touches[j].x;
                                    redDot[1] = touches[j].y;
                                    gameOver();
                                }
                            }
                        }
                    }
                    //Draw a dot at touch
                    if(!playing){
                        fill(255,0,0);
                    }
                    else{
                        fill(100, 100, 100, 100);
                    }
                    ellipse(touches[j].x, touches[j].y, 100, 100);
                }
            }

        }
        while(obstacleList.size() < diff){
            // round(random(1, 2)) is 1 about half the time, so about half of new bars use the int
            // constructor, moving right or down from the top-left. The other half are split evenly
            // between horizontal and vertical bars entering from the bottom or right edge.
            if(round(random(1, 2)) == 1){
                Obstacle ob = new Obstacle(0, diffSpeed-3, diffSpeed);
                obstacleList.add(ob);
            }
            else if(round(random(1, 2)) == 1){
                Obstacle ob = new Obstacle('h', diffSpeed-3, diffSpeed);
                obstacleList.add(ob);

            }
            else{
                Obstacle ob = new Obstacle('v', diffSpeed-3, diffSpeed);
                obstacleList.add(ob);
            }
        }

        // Example: when time reaches 20, diff goes from 4 to 5 on the first frame of that second,
        // and the latch blocks it for the rest of the second; at 40 it reaches 6.
        if(time % 20 == 0){
                if(!increasedDiff){
                    diff++;
                    increasedDiff = true;
                }
        }
        else{
                increasedDiff = false;
        }
        // Speed rises every 8 seconds in the same way, so at 8 s diffSpeed goes from 5 to 6 and
        // new bars move at 3 to 5 pixels per frame.
        if(time % 8 == 0){
                if(!increasedDiff2){
                    diffSpeed++;
                    increasedDiff2 = true;
                }
        }
        else{
                increasedDiff2 = false;
        }

        textSize(60);
        textAlign(LEFT, CENTER);
        fill(255);
        text("Time: "+ str(parseInt(time)), 50, 50);
}

/**
 * Blacks out the screen and waits for a press; on that frame it resets the clock, clears the
 * obstacle list and starts the music.
 */
public void preplayScreen(){
    fill(0);
    rect(0, 0, width, height);
    fill(255);
    textFont(callingcode);
    textSize(30);
    textAlign(CENTER, CENTER);
    text("Hold anywhere to begin", (width/2), 200);
    if(mousePressed){
        preplay = false;
        // Moves the current seconds into the offset so that the next draw() computes time from
        // zero.
        oldTime += time;
        time = 0;
        playing = true;
        // Throws away the start screen's background bars so that play begins with freshly spawned
        // obstacles.
        obstacleList = new ArrayList<Obstacle>();
        try {
            //The player is released when the app is paused
            if (snd == null) {
                snd = new MediaPlayer();
                fd = context.getAssets().openFd("MiamiShowdown.mp3");
                snd.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            }
            snd.prepare();
            snd.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/**
 * Rectangular text button. x, y, w and h are its bounds in pixels; active decides whether click
 * checks can return true.
 */
class Button {
    int x;
    int y;
    int w;
    int h;
    String words;
    int[] buttonColor;
    int[] textColor;
    int fontSize;
    boolean active = true;

    /**
     * Draws the button once on creation, as well as storing its settings; after that it is drawn
     * only when update() is called.
     */
    Button(int x, int y, int w, int h, String words, int[] buttonColor, int[] textColor, int fontSize){
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.words = words;
        // The array is kept by reference; setup passes the same color arrays to every button.
        this.buttonColor = buttonColor;
        this.textColor = textColor;
        this.fontSize = fontSize;

        fill(this.buttonColor[0], this.buttonColor[1], this.buttonColor[2]);
        rect(this.x, this.y, this.w, this.h, 10);
        fill(this.textColor[0], this.textColor[1], this.textColor[2]);
        textAlign(CENTER);
        textSize(this.fontSize);
        text(this.words, this.x+(this.w/2), this.y+(this.h/2) + 5);
    }

    /**
     * For checks made while touching. clicked2 below is for mouseReleased, where the press has
     * already ended.
     */
    public boolean clicked(){
        return(mousePressed && inButton() && active);
    }

    public boolean clicked2(){
        return inButton() && active;
    }

    /**
     * Strict inequalities, so the border pixels count as outside.
     */
    public boolean inButton(){
        return mouseX > x && mouseX < x + w && mouseY > y && mouseY < y + h;
    }

    public void setActive(boolean a){active = a;}

    public void update(){
        // Under the pointer, each colour channel is drawn 10 darker as a hover effect.
        if(inButton()){
            fill(buttonColor[0]-10, buttonColor[1]-10, buttonColor[2]-10);
            stroke(255, 255, 255);
            strokeWeight(5);
            rect(x, y, w, h);
            fill(textColor[0], textColor[1], textColor[2]);
            textAlign(CENTER);
            textSize(fontSize);
            text(words, x+(w/2), y+(h/2));
        }
        else{
            fill(buttonColor[0], buttonColor[1], buttonColor[2]);
            stroke(255, 255, 255);
            strokeWeight(5);
            rect(x, y, w, h);
            fill(textColor[0], textColor[1], textColor[2]);
            textAlign(CENTER, CENTER);
            textSize(fontSize);
            text(words, x+(w/2), y+(h/2));
        }

    }
}

public void settings() {  fullScreen(); }

/**
 * Loads the track, resets state, lays out buttons relative to the screen centre, loads the fonts,
 * and reads the high score, creating the file with 0 if it is missing.
 */
public void setup() {
    act = getActivity();
    context = act.getApplicationContext();
    try {
        fd = context.getAssets().openFd("MiamiShowdown.mp3");
        snd.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        fd.close();
    } catch (IllegalArgumentException e) {
        e.printStackTrace();
    } catch (IllegalStateException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    }
    frameRate(60);
    initialValues();
    orientation(PORTRAIT);
    noStroke();
    int[] bgColor = {25, 30, 200};
    int[] txtColor = {255, 255, 255};
    // Play sits just below centre, and Instructions and Info sit side by side beneath it, each 400
    // wide, meeting at width/2.
    play = new Button(width/2 - 400, height/2, 800, 400, "Play", bgColor, txtColor, 160);
    play.setActive(true);
    playAgain = new Button(width/2 - 300, height/2-200, 600, 200, "Play Again", bgColor, txtColor, 95);
    playAgain.setActive(false);
    instructions = new Button(width/2-400, height/2 + 400, 400, 200, "Instructions", bgColor, txtColor, 50);
    instructions.setActive(true);
    info = new Button(width/2, height/2 + 400, 400, 200, "Info", bgColor, txtColor, 80);
    info.setActive(true);
    back = new Button(0, 0, 300, 150, "Back", bgColor, txtColor, 30);
    back.setActive(false);
    discord = new IButton(width/2 - 300, 1200, loadImage("discordSmall.png"));
    gmail = new IButton(width/2 + 100, 1200, loadImage("gmail.png"));
    titleFont = createFont("Cartoon.ttf", 32);
    callingcode = createFont("CallingCode.ttf", 32);
    textFont(callingcode);

    //Check for scoreboard file
    if(!(new File(sketchPath(file))).exists()){
        String[] pass = {"0"};
        saveStrings(sketchPath(file), pass);
        print("Created scoreboard file");
    }
    else{
        print("Scoreboard file already exists");
    }
    lines = loadStrings(sketchPath(file));
    hiScore = parseInt(lines[0]);
}

/**
 * Keeps 10 slow translucent red bars moving behind the title, then draws the instructions overlay,
 * the info overlay or the main menu.
 */
public void startScreen(){
    background(0);
    // Speeds here run from 3 to 7 pixels per frame, whatever the current difficulty.
    while(obstacleList.size() < 10){
        if(round(random(1, 2)) == 1){
            Obstacle b = new Obstacle(0, 3, 8);
            obstacleList.add(b);
        }
        else if(round(random(1, 2)) == 1){
            Obstacle b = new Obstacle('h', 3, 8);
            obstacleList.add(b);
        }
        else{
            Obstacle b = new Obstacle('v', 3, 8);
            obstacleList.add(b);
        }
    }
    fill(255, 0, 0, 100);
    for(int i = 0; i < obstacleList.size(); i++){
        Obstacle b = obstacleList.get(i);
        b.update();
        if(b.loc.x > width || b.loc.x + b.w < 0 || b.loc.y > height || b.loc.y + b.h < 0){
            obstacleList.remove(b);
            i--;
        }
    }
    if(instrucScreen){
        instrucScreen();
    }
    else if(infoScreen){
        discord.setActive(true);
        gmail.setActive(true);
        infoScreen();
    }
    else{
        textAlign(CENTER, CENTER);
        textFont(titleFont);
        textSize(150);
        fill(255, 255, 0);
        text("Hold The Touch", (width/2), (height/2) - 600);
        textSize(120);
        text("High Score: " + hiScore, (width/2), (height/2) - 400);
        textFont(callingcode);
        play.update();
        instructions.update();
        info.update();
    }
}

/**
 * Image button; its hit area is the image's pixel size at x, y. It starts inactive and can be
 * clicked only while the info screen has turned it on.
 */
class IButton {
    int x;
    int y;
    PImage img;
    boolean active = false;

    IButton(int x, int y, PImage img){
        this.x = x;
        this.y = y;
        this.img = img;
    }

    public boolean clicked(){
        return mouseX > x && mouseX < x + img.width && mouseY >y && mouseY < y+img.height && active;
    }

    public void setActive(boolean a){active = a;}

    public void update(){
        image(img, x, y);
    }
}

/**
 * A full-length bar, either vertical (full height, width 20 to 149) or horizontal (full width,
 * height 20 to 149), that moves acc pixels per frame along one axis.
 */
class Obstacle {
    PVector loc = new PVector(0, 0);
    int w;
    int h;
    char type;
    int acc;

    //Position specific
    Obstacle(int pos, int minAcc, int maxAcc){
        // The int overload, used for calls with 0: it picks an orientation at random and sets the
        // bar just before pos, so a speed of minAcc to maxAcc-1 carries it right or down onto the
        // screen.
        if(round(random(1, 2)) == 1){
            w = parseInt(random(20, 150));
            loc.x = pos - w;
            loc.y = 0;
            h = height;
            type = 'v';
        }
        else{
            h = parseInt(random(20, 150));
            loc.x = 0;
            loc.y = pos - h;
            w = width;
            type = 'h';
        }
        acc = parseInt(random(minAcc, maxAcc));
    }

    /**
     * The char overload: 'v' starts at the right edge, and any other value gives a horizontal bar
     * at the bottom edge; the negated speed carries it left or up.
     */
    Obstacle(char t, int minAcc, int maxAcc){
        if(t == 'v'){
            loc.x = width;
            loc.y = 0;
            w = parseInt(random(20, 150));
            h = height;
            type = 'v';
        }
        else{
            loc.x = 0;
            loc.y = height;
            w = width;
            h = parseInt(random(20, 150));
            type = 'h';
        }
        acc = -parseInt(random(minAcc, maxAcc));
    }

    /**
     * Moves the bar by acc along its axis, or wraps it back to 0 once it is past the far edge,
     * then draws it with the current fill.
     */
    public void update(){
        if(type == 'h'){
            if(loc.y > height){
                loc.y = 0;
            }
            else{
                loc.y = loc.y + acc;
            }
        }
        if(type == 'v'){
            if(loc.x > width){
                loc.x = 0;
            }
            else{
                loc.x = loc.x + acc;
            }
        }
        strokeWeight(1);
        stroke(255, 255, 255);
        rect(loc.x, loc.y, w, h);
    }
}

/**
 * Opens a link or mailto address. It first tries a launch intent aimed at the specific browser
 * component in the string, and if that activity is absent, it falls back to a plain ACTION_VIEW so
 * that the system picks a handler.
 */
public void urlCrap(String url) {
    try {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }catch(ActivityNotFoundException e){
        // This fallback has no catch of its own, so a device with no handler for the URI lets the
        // exception propagate.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(url)));
    }
}
}
