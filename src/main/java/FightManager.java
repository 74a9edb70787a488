/*
 * Runs a two-fighter, round-based match. update() advances one game tick through a phase machine:
 * walk-in, countdown, fight, knockout settle and the post-round decision. paint() draws the scene,
 * HUD and phase banners, and as a side effect it ages effects and sparks and advances the
 * countdown and decision phases. setPhase only records nextPhase, and update adopts it at the
 * start of the next tick. In a fight, fighter 0 takes keys and fighter 1 is driven by updateAi
 * unless selectMode is 2; hits come from box overlap, from effect records in leftEffects and
 * rightEffects, or from a timed clinch. Round wins are counted per fighter until one reaches two,
 * and unlock flags and difficulty are kept in a record store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class FightManager {
	/**
	 * Shared game screen instance, read for the selected fighters, the menu layer, the action
	 * index and the slot when fighters are built and after a match win.
	 */
	GameScreen game=GameScreen.main;
	static Random random=new Random();
	/**
	 * Scene and camera, created by the constructor. It is static so the static effect methods can
	 * read its freeze timer timerA, which means a FightManager must exist before they run.
	 */
	static Scene view;
	/**
	 * Index 0 is the key-controlled fighter and index 1 is driven by updateAi, except when
	 * GameScreen.selectMode is 2. Both entries are created by setMode(1) and are dereferenced
	 * without checks everywhere else.
	 */
	static GameCanvas[] fighters=new GameCanvas[2];
	/**
	 * Six rows of six flags, saved and loaded as 36 ints in row-major order. At class load only
	 * unlocks[0][0] is set; a match win in selectMode 0 sets column 0 of the row after the
	 * winner's currentAnim.
	 */
	static int[][] unlocks=new int[6][6];
	static {for(int i=0;i<1;++i){unlocks[i][0]=1;}}
	
	/**
	 * Phase codes as used here: 0 walk-in, 1 countdown, 2 fight, 3 the decision drawn by
	 * drawResult, 7 knockout settle. paint switches on the bare values 1 and 3.
	 */
	public static final byte PHASE_INTRO=3;
	public static final byte PHASE_KO=6;
	public static final byte PHASE_RESULT=7;
	/**
	 * update runs whatever is in phase. setPhase only writes nextPhase, and update copies it into
	 * phase (keeping the old value in prevPhase) at the start of the next tick, so a phase change
	 * never takes effect mid-tick.
	 */
	static byte phase=0;
	static byte nextPhase=0;
	static byte prevPhase=0;
	/**
	 * Tenths of the displayed clock: resetRound sets 990 and the HUD shows roundTimer/10, so the
	 * clock starts at 99. It counts down once per fight tick, and only when selectMode is below 2.
	 * At 0, keys are ignored and resolveRound ends the round.
	 */
	static int roundTimer;
	/**
	 * Indexes the clinch threshold table {10,15,20} in tickIntro, so it must stay within 0..2. It
	 * is saved as one byte after the unlock flags.
	 */
	static int difficulty=1;
	/**
	 * Frame counter for the countdown and decision banners. setPhase resets it, and drawIntro and
	 * drawResult advance it once per paint, not once per update.
	 */
	static byte phaseTicks=0;
	/**
	 * Ticks left in a clinch. checkClinch sets it to 30 and tickIntro counts it down; while it is
	 * positive, hit checks are skipped and paint shows the clinch banner.
	 */
	public int clinchTimer=0;
	/**
	 * Clamped midpoint between the fighters when a clinch starts; paint also uses it to place the
	 * clinch banner.
	 */
	int centerX;

	/**
	 * The 240 by 320 size matches the screen numbers used throughout, such as the ground line at
	 * 320-45.
	 */
	public FightManager(){
		view=new Scene(240,320,this);
	}

	public void onEvent(int data){
	}
	
    /**
     * Called once per fight tick after the hit checks. A knockout (either health at or below 0)
     * queues PHASE_RESULT, sets GameMIDlet.frameDelay to 200 and gives the round to the fighter
     * with more health, or to fighter 1 on a tie. On time-out it waits for both fighters to reach
     * the ground line, then freezes them, sets pose 18 for the winner and 20 for the loser, awards
     * the round the same way and goes straight to phase 3.
     */
    public void resolveRound()
    { 
    	if(fighters[0].health<=0||fighters[1].health<=0){		
		    setPhase(PHASE_RESULT);
		    view.timerB=10;
		    GameMIDlet.frameDelay=200;
		    if (fighters[0].health>fighters[1].health) ++fighters[0].counter;
		    else ++fighters[1].counter;
            return;
    	}
    	else if(roundTimer<=0){
	    	if (fighters[0].baseY==(320-45)&&fighters[1].baseY==(320-45)){
		    	fighters[0].velocityX=fighters[0].velocityY=fighters[1].velocityX=fighters[1].velocityY=0;
			    if (fighters[0].health>fighters[1].health) {
			    	fighters[0].setAction((byte)18);
			    	fighters[1].setAction((byte)20);
			    }
			    else {
			    	fighters[1].setAction((byte)18);
			    	fighters[0].setAction((byte)20);
			    }
			    if (fighters[0].health>fighters[1].health) ++fighters[0].counter;
			    else ++fighters[1].counter;
			    setPhase(PHASE_INTRO);
	    	}
    	}
    }
    
	/**
	 * Mode 0 frees sprite and effect state, mode 1 builds both fighters from game.selectedPair and
	 * picks their images, and mode 2 restarts the match. Mode 2 relies on the fighters from mode
	 * 1, because resetRound calls reset() on each.
	 */
	public void setMode(int mode){
    	switch(mode){
    	case 0:
    		SpriteRenderer.clear();
    		sparks.removeAllElements();
            leftEffects.removeAllElements();
            rightEffects.removeAllElements();
    		System.gc();
    		break;
    	case 1:
    		for(int i=0;i<2;++i){
                fighters[i]=new GameCanvas(this,game.selectedPair[i],i);
     		}
    		placeFighters();
    		break;
    	case 2:
    		// elapsedTicks is raised by drawResult at each round end and picks the countdown
    		// banner frame, so it starts again from 0 for a new match.
    		elapsedTicks=0;
    		resetRound();
    		break;
    	}
    }
    
    /**
     * When both fighters share the same currentAnim, fighter 1 gets the opposite image layer to
     * fighter 0, so a mirror match shows two different looks. Otherwise fighter 1 uses layer 0.
     */
    public void placeFighters()
    {
    	setFighterPose(fighters[0],game.menuPhase);
    	if (fighters[1].currentAnim==fighters[0].currentAnim) setFighterPose(fighters[1],1-game.menuPhase);
    	else setFighterPose(fighters[1],0);
    }
    
    /**
     * Layer 0 uses the plain image from baseFrames. Layer 1 builds a recoloured copy of that image
     * with palette currentAnim through loadImage and hands it to SpriteRenderer under the
     * normalFrames id. currentAnim must be 0..4 to index these tables, and any other layer changes
     * nothing.
     */
    private void setFighterPose(GameCanvas f,int layer)
    {
    	byte[] baseFrames={45,47,48,49,50};
    	byte[] normalFrames={81,82,83,84,85};
    	switch (layer)
        {
            case 0:
                f.imageId=baseFrames[f.currentAnim];
                SpriteRenderer.setImage(f.imageId);
                return;
            case 1:
                f.imageId=normalFrames[f.currentAnim];
                SpriteRenderer.drawSprite(loadImage(baseFrames[f.currentAnim],f.currentAnim),f.imageId);
                return;
        }
    }
    
    /**
     * Keys count only during PHASE_FIGHT while the clock is above 0. Fighter 0 always sees the key
     * first; -7 and -6 then also switch the game screen to its paused or submenu state.
     */
    public void onKey(int key)
    {    	
        switch (phase)
        {
            case PHASE_FIGHT:
            	if(roundTimer<=0) return;
            	fighters[0].handleKey(key);
                switch (key)
                {
                    case -7:
                        GameScreen.setState(GameScreen.STATE_PAUSED);
                        return;
                    case -6:
                        GameScreen.setState(GameScreen.STATE_SUBMENU);
                        return;
                }
                return;
        }
    }

    public static final int FRAME_LIMIT=60;
    /**
     * Every repeated key cancels fighter 0's current action through resetAction.
     */
    public void onKeyRepeat(int key)
    {
    	fighters[0].resetAction();
    }
    
    public static final byte MOVE_IDLE=0;
    public static final byte MOVE_WALK=1;
    
    /**
     * A clinch starts only when both fighters are in state 7 and their centres are less than 60
     * apart; for example, centres at 100 and 150 differ by 50 and qualify. Both fighters take
     * action 23, their counterHits restart at 0, they are placed on either side of the clamped
     * midpoint, the 30-tick clinch begins and sound 1 plays. Returning true makes update skip the
     * normal hit checks on that tick.
     */
    public boolean checkClinch()
    {
        if (fighters[0].state!=7||fighters[1].state!=7) return false;
        if (Math.abs(fighters[0].baseX+fighters[0].width/2-(fighters[1].baseX)-fighters[1].width/2)>=60)
            return false;
        fighters[0].setAction((byte)23);
        fighters[1].setAction((byte)23);
        fighters[0].counterHits=0;
        fighters[1].counterHits=0;
        // Midpoint of the two centres, clamped to stay at least 50 from either end of the track.
        centerX=(fighters[0].baseX+fighters[0].width/2+fighters[1].baseX+fighters[1].width/2)/2;
        centerX=Math.max(50,centerX);
        centerX=Math.min(view.trackLength-50,centerX);
        positionFighter(centerX,fighters[0],fighters[0].baseX<fighters[1].baseX);
        // With equal baseX, fighter 0 gets false and fighter 1 gets true, so the two always end up
        // on opposite sides.
        positionFighter(centerX,fighters[1],fighters[1].baseX<=fighters[0].baseX);
        clinchTimer=30;
        view.timerC=2;
        GameScreen.sound.playSound(1);
        return true;
    }
    
    /**
     * flag true puts the fighter on the left, facing right; otherwise it goes on the right, facing
     * left. The gap comes from margins[currentAnim]: with centerX 120, margin 30 and width 40,
     * baseX is 120-30-20=70, so the fighter's centre sits at 90.
     */
    public void positionFighter(int centerX,GameCanvas f,boolean flag)
    {
    	byte[] margins={30,24,23,27,19};
        if (flag){
            f.baseX=centerX-margins[f.currentAnim]-f.width/2;
            f.facingLeft=false;
        }
        else {
            f.baseX=centerX+margins[f.currentAnim]-f.width/2;
            f.facingLeft=true;
        }
    }

    /**
     * Runs on every fight tick while clinchTimer is positive; if isCheck0Failed reports true, the
     * tick is skipped and the timer does not move. When the timer reaches 0, fighter 0's
     * counterHits (zeroed when the clinch began) are compared with the difficulty threshold. The
     * winner returns to action 0 and the loser takes action 24, with fighter 1 winning ties.
     */
    public void tickIntro()
    {
    	if(GameCanvas.isCheck0Failed()) return;
    	if(--clinchTimer<=0){
    		// the opponent's score is fixed by difficulty; the higher score wins the clinch
    		byte[] thresholds={10,15,20};
    		fighters[1].counterHits=thresholds[difficulty];
    		if(fighters[0].counterHits>fighters[1].counterHits){
    			fighters[0].setAction((byte)0);
    			fighters[1].setAction((byte)24);
    		}
    		else {
    			fighters[1].setAction((byte)0);
    			fighters[0].setAction((byte)24);
    		}
    	}
    }

    /**
     * Tests the attacker's playerBox against the defender's box, both given as x, y, width,
     * height. A hit needs a non-zero attack width, a defender whose comboTimer is 0 and an
     * attacker not yet marked finished. update calls this both ways in one tick, so both fighters
     * can land hits on the same tick.
     */
    public void checkHit(GameCanvas defender,GameCanvas attacker)
    {
    	if(GameCanvas.isCheck1Failed()) return;
    	if(attacker.playerBox[2]!=0&&defender.comboTimer==0
    			&&SpriteRenderer.intersects(defender.box[0],defender.box[1],defender.box[2],defender.box[3],
    					attacker.playerBox[0],attacker.playerBox[1],attacker.playerBox[2],attacker.playerBox[3])
    			&&!attacker.finished){
    		// States 7, 16 and 17 hit at most once per move, because finished blocks further hits
    		// by this attacker.
    		if(attacker.state==7||attacker.state==16||attacker.state==17) attacker.finished=true;
    		// The reaction stays 0 unless a listed pair of state and currentAnim raises it; for
    		// example, state 9 gives 1 with currentAnim 2 and gives 2 with currentAnim 0 or 3.
    		int reaction=0;
    		switch(attacker.state){
    		case 8:
    			if(attacker.currentAnim==1) reaction=3;
    			break;
    		case 9:
    			switch(attacker.currentAnim){
    			case 0:
    			case 3:
    				reaction=2;
    				break;
    			case 2:
    				reaction=1;
    				break;
    			case 4:
    				reaction=3;
    				break;
    			}
    			// currentAnim 1 has no case in the switch above, so in state 9 it gets 3 here.
    			if(attacker.currentAnim==1) reaction=3;
    			break;
    		case 10:
    			if(attacker.currentAnim==2) reaction=3;
    			break;
    		case 17:
    			reaction=1;
    			break;
    		}
    		// The attacker's moveStep and the chosen reaction go to the defender's updatePlayer;
    		// then the defender gains 7 energy and the attacker 10.
    		defender.updatePlayer(attacker.moveStep,reaction);
    		defender.addEnergy(7);
    		attacker.addEnergy(10);
    	}
    }

    /**
     * Records in leftEffects are tested against fighter 1 and those in rightEffects against
     * fighter 0. A record's effect[9] becomes 1 on its first hit, so the same record cannot hit
     * again while it lingers. The fighter whose list hit gains 10 energy and the target gains 7. A
     * target with a running comboTimer is not tested at all.
     */
    public void checkProjectiles()
    {
    	if(GameCanvas.isCheck1Failed()) return;
    	if(fighters[1].comboTimer==0){
    		for(int i=leftEffects.size()-1;i>=0;--i){
    			int[] effect=(int[])leftEffects.elementAt(i);
    			if(effect[9]!=1&&SpriteRenderer.intersects(effect[0],effect[1],effect[4],effect[5],
    					fighters[1].box[0],fighters[1].box[1],fighters[1].box[2],fighters[1].box[3])){
    				fighters[1].updatePlayer(effect[6],1);
    				effect[9]=1;
    				fighters[0].addEnergy(10);
    				fighters[1].addEnergy(7);
    			}
    		}
    	}
    	if(fighters[0].comboTimer==0){
    		for(int i=rightEffects.size()-1;i>=0;--i){
    			int[] effect=(int[])rightEffects.elementAt(i);
    			if(effect[9]!=1&&SpriteRenderer.intersects(effect[0],effect[1],effect[4],effect[5],
    					fighters[0].box[0],fighters[0].box[1],fighters[0].box[2],fighters[0].box[3])){
    				fighters[0].updatePlayer(effect[6],1);
    				effect[9]=1;
    				fighters[0].addEnergy(7);
    				fighters[1].addEnergy(10);
    			}
    		}
    	}
    }

    /**
     * Scripted walk-in, one step per update in PHASE_START. Step 0 sends both fighters toward each
     * other at twice their speed with action 13, step 3 stops them with action 16, step 7 sets
     * action 17, and step 14 queues the countdown; other steps only advance the counter. At step
     * 14 the return leaves introStep unchanged, but the phase switches on the next tick, so this
     * stops being called.
     */
    public void runIntro()
    {
        switch (introStep)
        {
            case 0:
            	fighters[0].setAction((byte)13);
                fighters[0].velocityX=fighters[0].speed*2;
            	fighters[1].setAction((byte)13);
                fighters[1].velocityX=-fighters[1].speed*2;
                break;
	        case 3:
		    	fighters[0].velocityX=0;
		    	fighters[0].setAction((byte)16);
		    	fighters[1].velocityX=0;
		    	fighters[1].setAction((byte)16);
		    	break;
	        case 7:
	        	fighters[0].setAction((byte)17);
	        	fighters[1].setAction((byte)17);
	        	break;
	        case 14:
	        	setPhase((byte)1);
	        	return;
        }
        ++introStep;
    }
    
    
    /**
     * Only queues the phase; update applies it on the next tick. Resetting phaseTicks restarts the
     * banner timing of the phase being entered.
     */
    public void setPhase(byte nextPhase){
    	FightManager.nextPhase=nextPhase;
    	phaseTicks=0;
    }
    
    public final static byte PHASE_START=0;
    public final static byte PHASE_COUNTDOWN=1;
    public final static byte PHASE_FIGHT=2;
    /**
     * One game tick. Phase 0 plays the walk-in, phases 1 and 3 only animate the fighters, phase 2
     * runs the fight, and phase 7 waits for a knocked-down fighter to settle. After every phase,
     * horizon follows the smaller of the two baseY values.
     */
    public void update()
    {  
    	if(phase!=nextPhase){
    		prevPhase=phase;
    		phase=nextPhase;
    	}
    	switch(phase){
    	case PHASE_START:
    		runIntro();
    		fighters[0].update();
            fighters[1].update();
    		break;
    	case PHASE_COUNTDOWN:		
    		fighters[0].update();
            fighters[1].update();   			
            break;
        case PHASE_FIGHT:
        	// In selectMode 2 the clock never runs, fighter 1 skips updateAi, and fighter 1's
        	// health is refilled to timerLimit whenever it drops below three quarters; with a
        	// limit of 100, the refill happens once health falls under 75.
        	if((GameScreen.selectMode<2)&&(roundTimer>0)) --roundTimer;
        	if((GameScreen.selectMode==2)&&(fighters[1].health<fighters[1].timerLimit*3/4)) fighters[1].health=fighters[1].timerLimit;
        	// While view.timerA is positive nothing below runs, and updateEffects also stops
        	// ageing effects, while the clock above keeps counting.
        	if(view.timerA>0) return;
        	// left is true while fighter 0's centre is left of fighter 1's. Facing is only
        	// re-aimed in states 0 and 1, so a fighter keeps its facing through all other states.
        	boolean left=(fighters[0].baseX+(fighters[0].width/2))<(fighters[1].baseX+(fighters[1].width/2));
        	fighters[0].reversed=left;
        	fighters[1].reversed=!left;
        	if(fighters[0].state==0||fighters[0].state==1) fighters[0].facingLeft=!left;
        	if(fighters[1].state==0||fighters[1].state==1) fighters[1].facingLeft=(left);
        	// The order matters. Fighter 0's input and update run before updateAi reads fighter 0,
        	// effects move before collisions are tested, and resolveRound sees this tick's damage.
        	// Throughout a clinch, and on the tick one starts, checkHit and checkProjectiles do
        	// not run.
        	fighters[0].checkAttackInput();
    		fighters[0].update();	
    		if(GameScreen.selectMode!=2) fighters[1].updateAi(fighters[0]);
            fighters[1].update();
            moveEffects(leftEffects);
            moveEffects(rightEffects);     
            if (clinchTimer>0) tickIntro();
            else if (!checkClinch())
            {
                checkHit(fighters[0],fighters[1]);
                checkHit(fighters[1],fighters[0]);
                checkProjectiles();   
            }
            resolveRound();
            view.setPosition((fighters[0].baseX+(fighters[0].width/2)+(fighters[1].baseX+(fighters[1].width/2)))/2,0);
    		break;
    	case PHASE_INTRO:
    		fighters[0].update();
            fighters[1].update();   
    		break;
    	case PHASE_RESULT:
    		left=(fighters[0].baseX+(fighters[0].width/2))<(fighters[1].baseX+(fighters[1].width/2));
        	fighters[0].reversed=left;
        	fighters[1].reversed=!left;
        	fighters[0].update();
            fighters[1].update();
            // Waits until both fighters stand on the ground line and at least one is in state 6.
            // Then the fighter with more health (fighter 1 on a tie) takes pose 18, both are
            // frozen, and the round moves to phase 3 for drawResult.
            if((fighters[0].baseY!=(320-45))||(fighters[1].baseY!=(320-45))||((fighters[0].state!=6)&&(fighters[1].state!=6))) break;
	        if (fighters[0].health>fighters[1].health)  fighters[0].setAction((byte)18);
		    else  fighters[1].setAction((byte)18);
	    	fighters[0].velocityX=fighters[0].velocityY=fighters[1].velocityX=fighters[1].velocityY=0;
		    setPhase(PHASE_INTRO);
    		break;
    	}
        view.horizon=Math.min(fighters[0].baseY,fighters[1].baseY);
    }
    /**
     * Walk-in step counter for runIntro; resetRound sets it to 0.
     */
    int introStep;
    static int elapsedTicks;
    /**
     * Countdown banner, driven by paint during phase 1. For 10 frames it shows sprite 56 plus a
     * 28-pixel-wide frame of sprite 57 chosen by elapsedTicks (offset 0 in the first round, 28 in
     * the second); for 10 more frames it shows sprite 75; then it starts the fight. Because it
     * counts paints, the countdown's length depends on the paint rate.
     */
    public void drawIntro(int cameraX,int cameraY,int layer)
    {
    	if(GameCanvas.isCheck0Failed()) return;
        if (phaseTicks<10)
        {
            int effectX=cameraX+(240/2);
            int effectY=cameraY+62;
            SpriteRenderer.drawSprite(56,effectX,effectY,17,(byte)0,layer);
            SpriteRenderer.drawSprite(57,effectX, effectY-5,elapsedTicks*28,0,28,33,17,(byte)0,layer);
        }
        else if (phaseTicks<20)
        {
            SpriteRenderer.drawSprite(75,cameraX+(240/2)-47,(cameraY+62),20,(byte)0,layer);
        }
        ++phaseTicks;
        if (phaseTicks==20) setPhase(PHASE_FIGHT);
    }
    
    /**
     * Decision banner for phase 3: column 0 of sprite 13 when fighter 0 has more health, column 1
     * otherwise. After 20 frames, two round wins for fighter 0 end the match as a win and two for
     * fighter 1 as a defeat. Otherwise resetRound starts the next round, and its setPhase call
     * zeroes phaseTicks so this decision runs once.
     */
    public void drawResult(int cameraX,int cameraY,int layer)
    {
    	if(GameCanvas.isCheck0Failed()) return;
    	SpriteRenderer.drawSprite(13,cameraX+(240/2),cameraY+(160),(fighters[0].health>fighters[1].health?0:1)*48,0,48,33,3,(byte)0,layer);
        ++phaseTicks;
        if (phaseTicks>20){
            ++elapsedTicks;
            // In selectMode 0, a win with game.actionIndex at 5 or more goes to the victory state;
            // if currentAnim is below 4, the next row of unlocks is also set and saved. Below 5,
            // the win plays game.selectedSlot and shows the intro cards. selectMode 1 goes
            // straight to victory.
            if (fighters[0].counter>=2) switch (GameScreen.selectMode)
            {
                case 0:
                	if(game.actionIndex>=5) {
                    	GameScreen.setState(GameScreen.STATE_VICTORY);
                		if (fighters[0].currentAnim<4) {
                    		unlocks[fighters[0].currentAnim+1][0]=1;
                    		saveProgress();
                    	}
                    	break;
                	}
                    game.playMove(game.selectedSlot);
                    GameScreen.setState(GameScreen.STATE_INTRO_CARDS);
                    break;
                case 1:
                   	GameScreen.setState(GameScreen.STATE_VICTORY);
                    break;
            }
            else if (fighters[1].counter>=2)
            {
            	GameScreen.setState(GameScreen.STATE_DEFEAT);
            }
            else {
            	resetRound();
            }
        }
    }

    /**
     * Clears all effects and sparks, resets both fighters, moves the camera to their midpoint and
     * restarts the walk-in with a full clock of 990 tenths. Clearing view timers A and C keeps a
     * freeze from carrying into the new round.
     */
    public void resetRound()
    { 
    	sparks.removeAllElements();
        leftEffects.removeAllElements();
        rightEffects.removeAllElements();
    	for (int i=0;i<2;++i)  fighters[i].reset();
        view.moveTo((fighters[0].baseX+(fighters[0].width/2)+(fighters[1].baseX+(fighters[1].width/2)))/2,0);
        setPhase(PHASE_START);
        introStep=0;
        roundTimer=99*10;
        view.timerC=0;
        view.timerA=0;
    }

    /**
     * The translate makes everything below draw in world coordinates shifted by the camera.
     * Effects and sparks are aged inside their draw calls, so their lifetimes advance per paint.
     */
    public void paint(Graphics g)
    {
        g.translate(-view.position,-view.offset);
        view.update();
        fighters[0].drawOverlays();
        fighters[1].drawOverlays(); 
        drawEffects(leftEffects);
        drawEffects(rightEffects);
        drawSparks();
        if(clinchTimer>0){
        	// The two bannerRects alternate on frameCount parity, giving a two-frame flicker above
        	// the clinch midpoint at priority 1000.
        	SpriteRenderer.drawSprite(76, centerX-21, view.screenHeight-45-55, bannerRects[GameMIDlet.frameCount%bannerRects.length], 36, (byte)0, 1000);
        }
        drawHud(view.position,view.offset);
        // Switches on bare values: 1 is PHASE_COUNTDOWN, and 3 is PHASE_INTRO, where drawResult
        // decides the round.
        switch(phase){
	        case 1:
		        drawIntro(view.position,view.offset,2000);
	    		break;
	        case 3:
		    	drawResult(view.position,view.offset,2000);
	    		break;
        }
    }
    
    /**
     * HUD drawn in screen space, with i and j being the camera offset. The values 20, 24, 36 and
     * 40 passed below match the MIDP Graphics anchors top-left, top-right, bottom-left and
     * bottom-right, and fighter 1's elements mirror fighter 0's from the right edge.
     */
    public void drawHud(int i,int j)
    {
    	if(GameCanvas.isCheck1Failed()) return;
        SpriteRenderer.drawSprite((byte)1,i,j,240,34,true,20,0,2000);
        SpriteRenderer.drawSprite((byte)1,i,j+320-35,240,35,true,20,0,2000);
        SpriteRenderer.drawSprite(27,i,j,20,(byte)0,2000);
   	    SpriteRenderer.drawSprite(27,i+240-120,j,20,(byte)1,2000); 
   	    // Health bar width is 98*2*health/timerLimit; with a limit of 100 and health 40 that is 78
   	    // pixels. Below a quarter of the limit, sprite 19 is used and its source row alternates
   	    // between 0 and 6 on frameCount parity.
   	    if(fighters[0].health<fighters[0].timerLimit/4) SpriteRenderer.drawSprite(19,i+6,j+13,0,6*(GameMIDlet.frameCount%2),(100-2)*fighters[0].health*2/fighters[0].timerLimit,6,20,(byte)0,2000);
        else SpriteRenderer.drawSprite(18,i+6,j+13,0,6*(0),(100-2)*fighters[0].health*2/fighters[0].timerLimit,6,20,(byte)0,2000);       	
    	if(fighters[1].health<fighters[1].timerLimit/4) SpriteRenderer.drawSprite(19,i+240-6,j+13,0,6*(GameMIDlet.frameCount%2),(100-2)*fighters[1].health*2/fighters[1].timerLimit,6,24,(byte)1,2000);
   	    else SpriteRenderer.drawSprite(18,i+240-6,j+13,0,6*(0),(100-2)*fighters[1].health*2/fighters[1].timerLimit,6,24,(byte)1,2000);
   	    // Above half the limit, a second row (source y 7) is drawn from the excess: with a limit
   	    // of 100 and health 80, the width is 98*30*2/100 = 58 pixels.
   	    if(fighters[0].health>fighters[0].timerLimit/2) SpriteRenderer.drawSprite(18,i+6,j+13,0,6+1,(100-2)*(fighters[0].health-fighters[0].timerLimit/2)*2/fighters[0].timerLimit,6,20,(byte)0,2000);
   	    if(fighters[1].health>fighters[1].timerLimit/2) SpriteRenderer.drawSprite(18,i+240-6,j+13,0,6+1,(100-2)*(fighters[1].health-fighters[1].timerLimit/2)*2/fighters[1].timerLimit,6,24,(byte)1,2000);
   	    // Round-win pips spread outward from 30 pixels either side of centre, 16 pixels apart.
   	    for(int k=0;k<fighters[0].counter;++k) SpriteRenderer.drawSprite(63,i+(240/2-30)-(k*16),j+23,24,(byte)0,2000);
   	    for(int k=0;k<fighters[1].counter;++k) SpriteRenderer.drawSprite(63,i+240-(240/2-30)+(k*16),j+23,20,(byte)0,2000);
   	    
   	    SpriteRenderer.drawSprite(28,i,j+320-5,36,(byte)0,2000);
   	    SpriteRenderer.drawSprite(28,i+240-81,j+320-5,0,0,85,18,36,(byte)1,2000);  	    
   	    // Energy bar width is 61*energy/lifetime, so lifetime acts as the full-energy value.
   	    SpriteRenderer.drawSprite(18,(i+14),(j+320)-3-5,0,14,(85-24)*fighters[0].energy/fighters[0].lifetime,2,36,(byte)0,2000);
   	    SpriteRenderer.drawSprite(18,(i+240-14),(j+320)-3-5,0,14,(85-24)*fighters[1].energy/fighters[1].lifetime,2,40,(byte)0,2000);

   	    // The centring assumes 12-pixel digits: 990 shows as 99, which has two digits, so it is
   	    // drawn from i+120-12.
   	    drawNumber((byte) 39,(roundTimer/10),i+((240/2)-(6*countDigits(roundTimer/10))),j+26,(byte)(-1),2000,36);

   	    // Each ammo icon runs through frames 0-3 for 4 of every 30 frames, staggered by its index
   	    // k; icons sit 13 pixels apart.
   	    for(int k=0;k<fighters[0].ammo;++k){
   	    	int frame=(GameMIDlet.frameCount+k)%30;
   	    	SpriteRenderer.drawSprite(44,i+16+(k*(12+1)),j+320-8-5,(frame<4?frame:0)*12,0,12,11,36,(byte)0,2000);	
   	    }
   	    for(int k=0;k<fighters[1].ammo;++k){
   	    	int frame=(GameMIDlet.frameCount+k)%30;
   	    	SpriteRenderer.drawSprite(44,i+240-16-(k*(12+1)),j+320-8-5,(frame<4?frame:0)*12,0,12,11,40,(byte)0,2000);
   	    }
   	    // A lastRoll above 1 is shown with sprite 17 beside it; fighter 1's value is drawn at the
   	    // left edge and fighter 0's at the right.
   	    if(fighters[1].lastRoll>1) {
   	   	    drawNumber((byte) 39,fighters[1].lastRoll,i,j+110,(byte)(-1),2000,36);
               SpriteRenderer.drawSprite(17,i+12*(countDigits(fighters[1].lastRoll)),j+110,36,(byte)0,2000);
   	    }
   	    if(fighters[0].lastRoll>1) {
               drawNumber((byte) 39,fighters[0].lastRoll,i+240-14*3,j+110,(byte)(-1),2000,40);
               SpriteRenderer.drawSprite(17,i+240,j+110,40,(byte)0,2000);
           }
    }

    /**
     * Counts decimal digits and returns at least one: 0 gives 1, 99 gives 2, 990 gives 3, and any
     * negative input gives 1.
     */
    public int countDigits(int n)
    {
        int i=0;
        for(;;){
        	n=n/10;
        	++i;
        	if(!(n>0)) break;
        }
        return i;
    }
    
    /**
     * Layout of an effect record: [0] x, [1] y, [2] direction (0 moves left, 1 right), [3] speed,
     * which chaining types use as a generation count, [4] width, [5] height, [6] the value passed
     * to updatePlayer on a hit, [7] type, [8] age in ticks, [9] hit flag, [10] vertical step per
     * move.
     */
    public static void addEffect(int x,int y,int direction,int speed,int width,int height,int damage,int type,Vector container,int yOffset)
    {
    	int[] effect=new int[11];
        effect[0]=x;
    	effect[1]=y;
    	effect[2]=direction;
    	effect[3]=speed;
    	effect[4]=width;
    	effect[5]=height;
    	effect[6]=damage;
    	effect[7]=type;
    	effect[8]=0;
    	effect[9]=0;
    	effect[10]=yOffset;
    	container.addElement(effect);
    }
    
    /**
     * In this file these codes serve as effect types in effect[7]; types 7, 8 and 9 appear as bare
     * numbers.
     */
    public static final byte ACT_IDLE=0;
    public static final byte ACT_WALK=1;
    public static final byte ACT_JUMP=2;
    public static final byte ACT_BLOCK=3;
    public static final byte ACT_PUNCH=4;
    public static final byte ACT_KICK=5;
    public static final byte ACT_SPECIAL=6;
    
    /**
     * Ages each effect by one and applies its type's lifetime; drawEffects calls it after drawing.
     * Some types spawn a successor further along while effect[3] is under 2, so a chain started at
     * 0 has three parts. For example, type 3 at x 100 with direction 1 and effect[3] 0 spawns one
     * at x 121 with 1, which spawns one at x 142 with 2, which spawns none. The loop counts down
     * from the old size, so records appended during the pass are first aged on the next call.
     */
    public static final void updateEffects(Vector effects)
    {
    	// A freeze through view.timerA stops ageing, and with it expiry and spawning.
    	if(view.timerA>0) return;
    	for(int i=effects.size()-1;i>=0;--i){
    		int[] effect=(int[])effects.elementAt(i);
        	++effect[8];
        	// Types 0, 3 and unlisted types end at age 7, types 1, 2 and 5 at age 4, type 6 at age
        	// 5 and type 8 at age 3. Type 3 spawns at age 1, type 2 at age 2, and types 8 and 1 at
        	// the moment they expire.
        	switch(effect[7]){
        	case ACT_IDLE:
        		if (effect[8]>=7) effects.removeElement(effect);
        		break;
        	case ACT_BLOCK:
        		if(effect[8]>=7) effects.removeElement(effect);
            	else if(effect[8]==1&&effect[3]<2) addEffect(effect[0]+5-4+((effect[2]==0)?-20:20),effect[1],effect[2],effect[3]+1,7,15,effect[6],effect[7],effects,0);
        		break;
        	case ACT_JUMP:
        		if(effect[8]<4){
        			if(effect[8]==2&&effect[3]<2) addEffect(effect[0]+16-8+((effect[2]==0)?-24:24),effect[1],effect[2],effect[3]+1,16,16,effect[6],effect[7],effects,0);
        			break;
        		}
        		effects.removeElement(effect);
        		break;
        	case 8:
        		if (effect[8]<3) break;
        		if(effect[3]<2) addEffect(effect[0]+38-17+((effect[2]==0)?-20:20),effect[1],effect[2],effect[3]+1,34,61,effect[6],effect[7],effects,0);
                effects.removeElement(effect);
        		break;
        	case ACT_KICK:
        		if(effect[8]<4) break;
        		effects.removeElement(effect);
        		break;
        	case ACT_WALK:
        		if(effect[8]<4) break;
            	if(effect[3]<2) addEffect(effect[0]+1-12+((effect[2]==0)?-24:24),effect[1],effect[2],effect[3]+1,24,144,effect[6],effect[7],effects,0);
            	effects.removeElement(effect);
        		break; 
        	case ACT_SPECIAL:
        		if(effect[8]<5) break;
        		effects.removeElement(effect);
        		break;
        	default:		
            	if(effect[8]>=7) effects.removeElement(effect);
        	}
    	}
    }
    
    /**
     * Moves effects once per fight tick. Types 0 and unlisted types travel effect[3] pixels per
     * tick in their direction and drift vertically by effect[10]. Types 1, 2, 3, 5 and 8 follow
     * per-age tables: each age shifts x and replaces width and height with that age's hitbox, and
     * nothing changes once the age passes the guard.
     */
    public static final void moveEffects(Vector effects)
    {
        for(int j=effects.size()-1;j>=0;--j){
	    	int[] effect=(int[])effects.elementAt(j);
        	switch(effect[7]){
        	case ACT_IDLE:
        		switch(effect[2])
                {
                    case 0:
                        effect[0]-=effect[3];
                        break;
                    case 1:
                        effect[0]+=effect[3];
                        break;
                }
                effect[1]+=effect[10];
        		break;
        	case ACT_BLOCK:
        		byte[] leftSteps={0,-2,-3,-3,0,3,3,2};
        		byte[] widths3={7,9,12,16,16,12,9,7};
        		byte[] rightSteps={0,0,0,-1,0,1,0,0};
        		byte[] heights3={15,22,31,36,36,31,22,15};
                // Direction 0 takes leftSteps and any other direction takes rightSteps; both
                // directions share the size tables.
                if(effect[8]<rightSteps.length){
                	effect[0]+=(effect[2]==0)?leftSteps[effect[8]]:rightSteps[effect[8]];
                	effect[4]=widths3[effect[8]];
                    effect[5]=heights3[effect[8]];
                }
        		break;
        	case ACT_WALK:
        		byte[] steps1={0,5,3,3};
        		byte[] widths1={24,14,8,2};
        		short[] heights1={144,144,144,144};
        		if(effect[8]<4){
                	effect[0]+=steps1[effect[8]];
                	effect[4]=widths1[effect[8]];
                    effect[5]=heights1[effect[8]];
                }
        		break;
        	case 8:
        		byte[] steps8={0,-9,-12};
        		byte[] widths8={34,52,76};
        		short[] heights8={61,43,16};
        		if(effect[8]<4){
                	effect[0]+=steps8[effect[8]];
                	effect[4]=widths8[effect[8]];
                    effect[5]=heights8[effect[8]];
                }
        		break;
        	case ACT_KICK:
        		byte[] steps5={0,3,-1,-1};
        		short[] heights5={20,69,73,76};
        		if(effect[8]<4){
                	effect[0]+=steps5[effect[8]];
                	effect[4]=44;
                    effect[5]=heights5[effect[8]];
                }
        		break;
        	case ACT_JUMP:
        		byte[] steps2={0,-5,-2,8};
        		byte[] widths2={16,27,31,15};
        		byte[] heights2={16,26,42,16};
        		if(effect[8]<4){
                	effect[0]+=steps2[effect[8]];
                	effect[4]=widths2[effect[8]];
                    effect[5]=heights2[effect[8]];
                }
        		break;   
        	default:
        		switch(effect[2])
                {
                    case 0:
                        effect[0]-=effect[3];
                        break;
                    case 1:
                        effect[0]+=effect[3];
                        break;
                }
                effect[1]+=effect[10];
        	}
    	}
    }
    
	/**
	 * Source rectangles {x, y, width, height} for effect frames, chosen by effect age in
	 * drawEffects.
	 */
	static byte[][] punchFrames={{0,0,17,61},{17,0,26,43},{17,0+44,38,16}};
	static byte[][] kickFrames={{0,51,22,20},{22+0,5,19,69},{41+0,1,20,73},{61,0,21,76}};
	static byte[][] blockFrames={{0,0,52,37},{0,37,52,36},{0,73,52,32}};
	static byte[][] hitFrames={{0,0,24,24},{25,0,14,24},{25+15,0,8,24},{25+24,0,2,24}};
	static byte[][] throwFrames={{0,0+26,17-1,16},{16+0,16,27,26},{16+27,0,31,43-1},{0,6,16-1,16}};
	static byte[][] idleFrames={{0,21,7,15},{7,14,9,22},{16,5,12,31},{28,0,16,36},{44,0,16,36}};
	
    /**
     * Draws each effect by type at priority 400, then calls updateEffects, so drawing uses the age
     * from before this paint's increment. Types 8 and 5 draw a frame plus a mirrored copy one
     * frame-width to its right. Type 1 stacks six copies 24 pixels apart upward. Type 6 is drawn
     * by fighter 0's drawFrameParts when the list equals leftEffects, otherwise by fighter 1's.
     */
    public static final void drawEffects(Vector effects)
    {
    	int yOffset=400;
        int effectCount=effects.size();
        for(int j=0;j<effectCount;++j){
	    	int[] effect=(int[])effects.elementAt(j);
        	switch(effect[7]){
        	case ACT_BLOCK:
        		byte[] idleOrder={0,1,2,4,3,2,1,0};
        		// idleOrder plays frames 0,1,2,4,3,2,1,0 across the ages of a type 3 effect, which
        		// expires at age 7.
        		SpriteRenderer.drawSprite(70,effect[0],effect[1],idleFrames[idleOrder[effect[8]]],36,effect[2]==1?(byte)0:(byte)1,yOffset);
        		break;
        	case ACT_IDLE:
        		SpriteRenderer.drawSprite(64,effect[0],effect[1],blockFrames[effect[8]%3],36,effect[2]==1?(byte)0:(byte)1,yOffset);
        		break;
        	
        	case ACT_PUNCH:
        		SpriteRenderer.drawSprite(0,effect[0],effect[1],0,effect[8]%2*33,62,33,36,effect[2]==1?(byte)0:(byte)1,yOffset);
        		break;
        		
        	case 8:
        		byte[] punchOrder={0,1,2};
        		SpriteRenderer.drawSprite(68,effect[0],effect[1],punchFrames[punchOrder[effect[8]]],36,(byte) 0,yOffset);
        		SpriteRenderer.drawSprite(68,effect[0]+punchFrames[punchOrder[effect[8]]][2],effect[1],punchFrames[punchOrder[effect[8]]],36,(byte) 1,yOffset);
        		break;
        		
        	case ACT_KICK:
        		byte[] kickOrder={0,1,2,3};
        		SpriteRenderer.drawSprite(66,effect[0],effect[1],kickFrames[kickOrder[effect[8]]],36,(byte) 0,yOffset);
        		SpriteRenderer.drawSprite(66,effect[0]+kickFrames[kickOrder[effect[8]]][2],effect[1],kickFrames[kickOrder[effect[8]]],36,(byte) 1,yOffset);
        		break;
        		
        	case ACT_WALK:
        		SpriteRenderer.drawSprite(65,effect[0],effect[1]-24*0,hitFrames[effect[8]],36,(byte) 0,yOffset);
	        	SpriteRenderer.drawSprite(65,effect[0],effect[1]-24*1,hitFrames[effect[8]],36,(byte) 0,yOffset);
	        	SpriteRenderer.drawSprite(65,effect[0],effect[1]-24*2,hitFrames[effect[8]],36,(byte) 0,yOffset);
	        	SpriteRenderer.drawSprite(65,effect[0],effect[1]-24*3,hitFrames[effect[8]],36,(byte) 0,yOffset);
	        	SpriteRenderer.drawSprite(65,effect[0],effect[1]-24*4,hitFrames[effect[8]],36,(byte) 0,yOffset);
	        	SpriteRenderer.drawSprite(65,effect[0],effect[1]-24*5,hitFrames[effect[8]],36,(byte) 0,yOffset);
        		break;   
        	case ACT_SPECIAL:
        		fighters[effects.equals(leftEffects)?0:1].drawFrameParts(effect[0],effect[1],7,effect[2]);
        		break;
        		
        	case 9:
        		SpriteRenderer.drawSprite(69,effect[0],effect[1],30*(effect[8]%2),0,30,26,36,
                	effect[2]==0?(byte)1:(byte)0,yOffset);	
        		break;
        	case 7:
        		SpriteRenderer.drawSprite(67,effect[0],effect[1],36,effect[2]==0?(byte)1:(byte)0,yOffset);
        		break;
        	}
    	}      
        updateEffects(effects);
    }
    
    /**
     * Spark records {x, y, frame, type, mirror}; addSpark adds them and drawSparks advances them
     * one frame per paint.
     */
    public static Vector sparks=new Vector();

    /**
     * Each spark type selects source regions, a frame order and per-frame offsets, with offsetXn
     * used when unmirrored and offsetXm when mirrored. For example, an unmirrored type 2 spark at
     * (50, 80) on frame 1 draws region {21,0,32,28} of sprite 7 at (44, 79). Draw priority is the
     * spark's y plus 500, and a spark is removed after its last frame.
     */
    public void drawSparks()
    {
    	if(GameCanvas.isCheck0Failed()) return;
    	int spriteIndex;
        byte[][] frameRegions; byte[] frameOrder, offsetYValues, offsetXn, offsetXm;
        int priority;
        for(int i=sparks.size()-1;i>=0;--i){
	    	int[] spark=(int[])sparks.elementAt(i);
        	frameOrder=null;
        	frameRegions=null;
        	offsetYValues=offsetXn=offsetXm=null;
        	spriteIndex=-1;
        	priority=500;
        	switch(spark[3]){
        	case 0:
        		frameRegions=new byte[][]{{0,0,23,22},{23,0,29,29},{9,29,31,32}};
        		frameOrder=new byte[]{0,1,2};
        		offsetYValues=new byte[]{0,4,4};
        		offsetXn=new byte[]{0,-3,-4};
        		offsetXm=new byte[]{0,-3,-4};
        		spriteIndex=16;
        		break;
        	case 1:
        		frameRegions=new byte[][]{{0,0,44,13},{0,13,52,16},{0,13+16,52,16}};
        		frameOrder=new byte[]{0,1,2};
        		offsetYValues=new byte[]{0,-1,-5};
        		offsetXn=new byte[]{0,-4,-3};
        		offsetXm=new byte[]{0,-4,-3};
        		spriteIndex=11;
        		break;
        	case 2:
        		frameRegions=new byte[][]{{9,0,12,12},{21,0,32,28},{53,0,36,31},{0,12,21,29}};
        		frameOrder=new byte[]{0,1,2,3};
        		offsetYValues=new byte[]{0,-1,-1,-8};
        		offsetXn=new byte[]{0,-6,-6,9};
        		offsetXm=new byte[]{0,-15,-17,-17};
        		spriteIndex=7;
        		break;
        	case 3:
        		frameRegions=new byte[][]{{0,0,24,56},{24,0,24,56},{48,0,19,56}};
        		frameOrder=new byte[]{0,1,2};
        		offsetYValues=new byte[]{0,2,2};
        		offsetXn=new byte[]{0,3,8};
        		offsetXm=new byte[]{0,-3,-3};
        		spriteIndex=12;
        		break;
        	case 4:
        		frameRegions=new byte[][]{{0,0,37,27},{0,27,50,38},{3,66,47,35}};
        		frameOrder=new byte[]{0,1,2};
        		offsetYValues=new byte[]{0,-2,-2};
        		offsetXn=new byte[]{0,-6,-6};
        		offsetXm=new byte[]{0,-7,-4};
        		spriteIndex=14;
        		break;
        	case 5:
        		frameRegions=new byte[][]{{0,0,36,17},{0,17,36,26},{0,43,36,39}};
        		frameOrder=new byte[]{0,2,1};
        		offsetYValues=new byte[]{0,-3,-18};
        		offsetXn=new byte[]{0+0,0,0};
        		offsetXm=new byte[]{0+0,0,0};
        		spriteIndex=15;
        		break;
        	case 6:
        		frameRegions=new byte[][]{{0,0,36,17},{0,17,36,26},{0,43,36,39}};
        		// Uses the same regions as type 5, played in reverse order with the offsets
        		// reversed to match.
        		frameOrder=new byte[]{1,2,0};
        		offsetYValues=new byte[]{-18,-3,0};
        		offsetXn=new byte[]{0+0,0,0};
        		offsetXm=new byte[]{0+0,0,0};
        		spriteIndex=15;
        		break;
        	}
	        SpriteRenderer.drawSprite(spriteIndex,spark[0]+((spark[4]==0)?
                	offsetXn[spark[2]]:offsetXm[spark[2]]),spark[1]+offsetYValues[spark[2]]
                    ,frameRegions[frameOrder[spark[2]]],36,spark[4]==0?(byte)0:(byte)1,spark[1]+priority);
	        if(++spark[2]==frameOrder.length) sparks.removeElementAt(i);
    	}
    }
    
    public static void addSpark(int x,int y,int i,int j)
    {
    	sparks.addElement(new int[]{x,y,0,i,j});
    }
    
    /**
     * Draws integer i using the digit strip image num, whose width holds ten equal cells for 0-9.
     * With r 36, digits go left to right from x=j, most significant first; with r 40, they go
     * right to left, least significant first, so the number ends at j. A 120-pixel strip gives
     * 12-pixel cells, and spacing -1 then advances 11 pixels per digit. Any other r draws nothing.
     */
    public static void drawNumber(byte num,int i,int j,int k,int spacing,int priority,int r)
    {
        int l=0;
        int[] arr=new int[10];
        // The do-while always stores at least one digit, so 0 draws as "0"; ten slots hold every
        // digit of any non-negative int.
        do
        {
        	arr[l]=i%10;
        	i/=10;
        	++l;
        }while(i>0);
        int len=SpriteRenderer.getImage(num).getWidth()/10;
        int height=SpriteRenderer.getImage(num).getHeight();
        switch(r){
        case 36:
        	for(int pos=l-1;pos>=0;--pos){
                SpriteRenderer.drawSprite(num,j,k,arr[pos]*len,0,len,height,r,(byte)0,priority);
                j+=spacing+len;
            }
    		break;
        case 40:
        	for(int pos=0;pos<=l-1;++pos){
                SpriteRenderer.drawSprite(num,j,k,arr[pos]*len,0,len,height,r,(byte)0,priority);
                j-=spacing+len;
            }
    		break;
        }
    }
	
	/**
	 * Reads a /dat/ resource made of a big-endian short count followed by count two-byte entries.
	 * An IOException is printed, and the array is returned as far as it was filled, or null if it
	 * was never allocated.
	 */
	public byte[][] loadPairs(String s){
	DataInputStream dis=new DataInputStream(GameCanvas.openResource(getClass(),"/dat/"+s));
	byte[][] attributes=null;
	short count=0;
	try {
		count=dis.readShort();
		attributes=new byte[count][2];
		for(short i=0;i<count;++i){
			 attributes[i][0]=dis.readByte();
			 attributes[i][1]=dis.readByte();
		}
		dis.close();
		} catch (IOException e) {e.printStackTrace();}
		return attributes;
	}
	
	/**
	 * Same layout as loadPairs, with four bytes per entry.
	 */
	public byte[][] loadQuads(String s){
	DataInputStream dis=new DataInputStream(GameCanvas.openResource(getClass(),"/dat/"+s));
	byte[][] attributes=null;
	short count=0;
	try {
		count=dis.readShort();
		attributes=new byte[count][4];
		for(short i=0;i<count;++i){
			 attributes[i][0]=dis.readByte();
			 attributes[i][1]=dis.readByte();
			 attributes[i][2]=dis.readByte();
			 attributes[i][3]=dis.readByte();
		}
		dis.close();
		} catch (IOException e) {e.printStackTrace();}
		return attributes;
	}
	
	/**
	 * Layout: an unsigned row count byte, then for each row an unsigned byte n followed by n*5
	 * bytes. Any exception is printed and the partly built array is returned.
	 */
	public byte[][] loadTables(String s) {
		DataInputStream dis=new DataInputStream(GameCanvas.openResource(getClass(),"/dat/"+s));
		byte[][] attributes=null;
		try {
			int start=0;
			attributes=new byte[SpriteRenderer.toUnsigned(dis.readByte())][];
			for(int i=0;i<attributes.length;++i){
				attributes[i]=new byte[SpriteRenderer.toUnsigned(dis.readByte())*5];
				for(int j=start;j<attributes[i].length;++j) attributes[i][j]=dis.readByte();
			}
			dis.close();
			} catch (Exception e) {e.printStackTrace();}
	    return attributes;
	}
	
	/**
	 * Handle to the "COMBAT" record store; each save or load opens it and then closes it.
	 */
	RecordStore saveStore;
	/**
	 * Closes the handle first, printing the exception when none is open yet, then deletes the
	 * whole store so that the next save starts from an empty one.
	 */
	private void deleteSave(){
		try {
			saveStore.closeRecordStore();
		} catch (Exception e) {e.printStackTrace();}
		try {
			RecordStore.deleteRecordStore("COMBAT");
		} catch (Exception e) {e.printStackTrace();}
	}
	
	private void openSave(){
		try {
			saveStore=RecordStore.openRecordStore("COMBAT",true);
		} catch (Exception e) {e.printStackTrace();}		
	}
	
	/**
	 * Rewrites the save from scratch. Because the store is deleted and recreated, the single
	 * record added gets id 1, which is the id loadProgress reads. The record holds the 36 unlock
	 * ints in row-major order followed by difficulty as one byte, 145 bytes in all. Failures are
	 * printed and otherwise ignored.
	 */
	public void saveProgress(){	
		deleteSave();
		openSave();
		try {
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(baos);
			for(int i=0;i<unlocks.length;++i){
				for(int j=0;j<unlocks[i].length;++j){
					dos.writeInt(unlocks[i][j]);
				}
			}
			dos.writeByte(difficulty);
			byte[] rd=baos.toByteArray();
			baos.close();
			dos.close();
			saveStore.addRecord(rd,0,rd.length);
		    saveStore.closeRecordStore();
		} catch (Exception e) {e.printStackTrace();}	
	}
	
	/**
	 * Reads record 1 back in saveProgress's layout. On any failure, such as no saved record, it
	 * closes the store and returns false; flags already read before the failure keep their new
	 * values.
	 */
	public boolean loadProgress(){
		openSave();
		try {
			ByteArrayInputStream bais=new ByteArrayInputStream(saveStore.getRecord(1));
			DataInputStream dis=new DataInputStream(bais);
			for(int i=0;i<unlocks.length;++i){
				for(int j=0;j<unlocks[i].length;++j){
					unlocks[i][j]=dis.readInt();
				}
			}
			difficulty=dis.readByte();
			bais.close();
			dis.close();
			saveStore.closeRecordStore();
		} catch (Exception e) {
			try {
				saveStore.closeRecordStore();
			} catch (Exception e1) {}
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Reads /images/<name>.png fully into memory, recolours it with palette j and decodes it; any
	 * failure returns null.
	 */
	private static final Image loadImage(int i, int j){
		try{
			InputStream is="".getClass().getResourceAsStream("/images/"+SpriteRenderer.imageNames[i]+".png");
			ByteArrayOutputStream bas=new ByteArrayOutputStream();
			int ch;
		    while ((ch=is.read())!= -1) {bas.write((byte) ch);}
		    is.close();
		    byte[] data=bas.toByteArray();
			recolorImage(data,j);
		    return Image.createImage(data,0,data.length);
		}
		catch(Exception e){}
		return null;
	}
	
	/**
	 * Offset 33 lies just past the PNG signature (8 bytes) and the IHDR chunk (25 bytes), so it
	 * holds the length of the next chunk, whose data is walked as 3-byte RGB entries as in a PNG
	 * palette. A colour listed in row 0 of recolorPalettes[currentImage] is replaced by the row 1
	 * colour at the same position, with the last match winning. The chunk CRC is then recomputed
	 * to match the changed bytes.
	 */
	private static void recolorImage(byte[] b,int currentImage) {
		try {
			int CHUNKLEN=4,HDRLEN=8,v=33;
			int dataLen=0,
			word4=(b[v]&0xff)<<24|(b[v+1]&0xff)<<16|(b[v+2]&0xff)<<8|(b[v+3]&0xff);
			dataLen|=word4;
			v+=HDRLEN;
			for(int p=v;p<v+dataLen;p+=3){
				int rgb=((b[p]&0xff)<<16|(b[p+1]&0xff)<<8|b[p+2]&0xff)&0x00ffffff,nrgb=rgb;
				for(int s=0;s<recolorPalettes[currentImage][0].length;++s){
					if(rgb==recolorPalettes[currentImage][0][s]) nrgb=recolorPalettes[currentImage][1][s];
				}
				if(nrgb!=rgb){
					b[p]=(byte)((nrgb>>16)&0xff);
					b[p+1]=(byte)((nrgb>>8)&0xff);
					b[p+2]=(byte)((nrgb>>0)&0xff);
				}
				if(nrgb!=rgb){
					b[p]=(byte)((nrgb>>(24-8))&0xff);
					b[p+1]=(byte)((nrgb<<8>>(24-8))&0xff);
					b[p+2]=(byte)((nrgb<<16>>(24-8))&0xff);
				}
			}
			// The CRC covers the 4-byte chunk type plus the data. For a 27-byte chunk (nine
			// colours), the type starts at 37 and the data at 41, so the CRC spans 31 bytes and is
			// stored big-endian at 68.
			int crcv=v+dataLen;
			long crc=crc32(b,v-CHUNKLEN,crcv-(v-CHUNKLEN));
			b[crcv]=(byte)(crc>>>24&0xff);
			b[crcv+1]=(byte)(crc>>>16&0xff);
			b[crcv+2]=(byte)(crc>>>8&0xff);
			b[crcv+3]=(byte)(crc>>>0&0xff);			
		}
		catch (Exception e) {}	
	}
	
	/**
	 * CRC-32 lookup table for the reflected polynomial 0xedb88320, the checksum PNG uses for its
	 * chunks.
	 */
	static final int[] crcTable=new int[256];
	static {
	 for (int i=0;i<256;++i)
	 {
	  int r=i;
	  for (int j=8;--j>=0;) if ((r&1)!=0) r=(r>>>1)^0xedb88320; else r>>>=1;
	  crcTable[i]=r;
	 }
	}
	/**
	 * CRC-32 of len bytes starting at idx: it starts from all ones, inverts at the end and returns
	 * the result as an unsigned value in a long.
	 */
	static long crc32(byte[] buf,int idx,int len) {
		int crc=0xffffffff,i=idx;
		while(--len>=0) crc=crcTable[(crc^buf[i++])&0xff]^(crc>>>8);
		return(crc^0xffffffff)&0xffffffffL;
	}

	/**
	 * One entry for each palette index 0..4; row 0 lists source 24-bit RGB colours and row 1 their
	 * replacements at the same positions.
	 */
	private static final int[][][] recolorPalettes={
		{
			{871178,5607471,4574513,10682244,29026,6068079,8042124,11526314,
			7360648,11171009,14196976,16304376,},
			{21333,49024,65261,10158079,8192018,11751084,14645980,16498943,
			5544262,7001958,10157973,12910549,},
		},
		{
			{10095128,14965551,16752493,38314,4968420,10943999,6305809,10910801,13016173,},
			{671386,3093476,7892479,11181056,14998091,16773030,8060928,13778497,16277087,},
		},
		{
			{7798784,12845056,16712451,16775946,4196444,9579867,12148613,13591439,16232646,},
			{14711,24260,228607,8653567,547863,2984850,6271161,6538191,11593975,},
		},
		{
			{5640824,11215846,14704639,16749823,7605290,11208198,14811136,},
			{7868973,15082321,16736115,16751508,7625740,10464006,13820416,},
		},
		{
			{8192000,13500416,14174804,16153991,16760006,21341,47504,12356352,16773376,},
			{5177469,8519886,10111704,12615158,14466303,1596672,7125248,12320885,16711787,},
		},
	};	
	
	/**
	 * Two source rectangles {x, y, width, height} that paint alternates for the clinch banner.
	 */
	byte[][] bannerRects={{0,0,41,25},{0,25,41,16}};
	/**
	 * leftEffects holds the records tested against fighter 1 and drawn through fighter 0, and
	 * rightEffects the reverse; resetRound and setMode(0) clear both.
	 */
	static Vector leftEffects=new Vector(), rightEffects=new Vector();
}
