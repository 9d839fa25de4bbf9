/*
 * Holds the position, size and many per-entity flags and counters of one game entity, plus three
 * overlap tests. hitTestActor and hitTestObject compare this object's x, y, width and height
 * fields with another box, and hitTestPos checks whether a point lies inside this box. None of the
 * three change any state.
 */
package com.pelviza.pandarunner;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

    public class GameObject {

        float x,y,xStart,yStart,angle;
        float width, height, speed, speedY, armor, yStartJump2;
        boolean active, move, buttonMode, animate, jump, start, drop, found, shoot, pressed
                ,checkDelete, full, remove, hit,slide,killed,blow,sensor;
        Image img, btn, imgShadow;
        Sprite spr;
        Label text;

        String name, dir, owner, textPlace, textUser, textScores;
        int type, idPosY, limit, aspeed, countActive, countAni, countDrop, countWay, way, countPause
                , idRot,path,frame, frames, dx, dy, id,size,score,radius;
        int price;
        Mesh mesh;
        TextureRegion keyframe;
        ParticleEffect parEffect;
        float hitPower;
        boolean enable;
        public GameObject(){

        }

        public boolean hitTestActor(Image act){
        boolean result = false;
        boolean hitX=false;
        boolean hitY=false;

        // The x axes overlap when the gap between the two x values is below 80% of either width.
        // For example, with x=100 and width=50 against an actor at 135 with width 40, the gap of
        // 35 is under 40 and under 50, so hitX is true.
        if(Math.abs(this.x - act.getX()) < this.width * 0.8f ||
                (Math.abs(this.x - act.getX()) < act.getWidth() * 0.8f)){
            hitX = true;
        }
         if(Math.abs(this.y - act.getY()) < this.height * 0.8f  ||
                (Math.abs(this.y - act.getY()) < act.getHeight() * 0.8f) ){
             hitY = true;
         }

        if (hitX && hitY){result = true;}
        return result;
        }

        public boolean hitTestObject(GameObject obj){
        boolean result = false;
        boolean hitX=false;
        boolean hitY=false;

        // Uses the same 80% rule as hitTestActor, reading the other GameObject's fields instead of
        // the Image's getters.
        if(Math.abs(this.x - obj.x) < this.width * 0.8f ||
                (Math.abs(this.x - obj.x) < obj.width * 0.8f)){
            hitX = true;
        }
            if(Math.abs(this.y - obj.y) < this.height * 0.8f  ||
                    (Math.abs(this.y - obj.y) < obj.height * 0.8f) ){
                hitY = true;
            }

        if (hitX && hitY){result = true;}
        return result;
        }

        public boolean hitTestPos(int pointX, int pointY){
        boolean result = false;
        boolean hitX=false;
        boolean hitY=false;

        // The strict comparisons leave out the edges. With x=10 and width=20, pointX values from
        // 11 to 29 hit, but 10 and 30 do not.
        if(pointX >x && pointX < x+width){
            hitX = true;
        }
            if(pointY <y+height  && pointY> y ){
                hitY = true;
            }

        if (hitX && hitY){result = true;}
        return result;
        }
    }
