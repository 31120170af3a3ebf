/*
 * Draws the playing field as a five-by-five grid: a background image scaled to the panel, optional
 * green and red four-corner outlines for the two players, and, during animate, a figure gliding
 * between cells. The setQuadrat and delete methods switch the outlines on and off and repaint.
 * animate moves the figure by changing the stein fields and painting each frame itself. Board
 * coordinates become pixels by multiplying with one fifth of the panel's width or height.
 */
package gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

import material.MStein;

import util.MException;
import util.PropertyFiles;

/**
 * Hauptpanel. Dieses Panel stellt das Spielfeld dar
 * 
 * 
 */
public class MMainpanel extends JPanel {



	private static final long serialVersionUID = 1L;
	private boolean quadratSp1 = false;
	private boolean quadratSp2 = false;
	private int[] xSp1;
	private int[] ySp1;
	private int[] xSp2;
	private int[] ySp2;
	/**
	 * Stays null if loading fails in initialize; paintComponent then skips it.
	 */
	private Image hintergrundBild = null;
	private String bildname = "hintergrund.gif";
	private boolean animation=false;
	private int steinX=0;
	private int steinY=0;
	private int steinWidth=0;
	private int steinHeight=0;
	private Image figur=null;
	int count=0;

	public MMainpanel() {
		super();
		initialize();
	}

	public MMainpanel(LayoutManager layout) {
		super(layout);
		initialize();
	}


	public MMainpanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();

	}

	public MMainpanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initialize();

	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(hintergrundBild!=null)
			g.drawImage(hintergrundBild,0,0,getWidth(),getHeight(),this);
		if (quadratSp1) {
			g.setColor(Color.green);
			for (int i = 0; i < 4; i++) {
				// Each corner is scaled to its cell and shifted by half the size of the first
				// child component; with width 500 and a 100-pixel child, x = 2 gives 2·100+50 =
				// 250. The (i + 1) % 4 index joins corner 3 back to corner 0, so the arrays need
				// at least four entries and the panel at least one child.
				g.drawLine(xSp1[i] * (getWidth() / 5) + getComponent(0).getWidth() / 2, ySp1[i] * (getHeight() / 5) + getComponent(0).getHeight() / 2, xSp1[(i + 1) % 4] * (getWidth() / 5) + getComponent(0).getWidth() / 2, ySp1[(i + 1) % 4] * (getHeight()/5) + getComponent(0).getHeight() / 2);
			}
		}
		if (quadratSp2) {
			g.setColor(Color.red);
			for (int i = 0; i < 4; i++) {
				g.drawLine(xSp2[i] * (getWidth() / 5) + getComponent(0).getWidth() / 2, ySp2[i] * (getHeight() / 5) + getComponent(0).getHeight() / 2, xSp2[(i + 1) % 4] * (getWidth() / 5) + getComponent(0).getWidth() / 2, ySp2[(i + 1) % 4] * (getHeight()/5) + getComponent(0).getHeight() / 2);
			}
		}
		if(animation)
			g.drawImage(figur,steinX,steinY,steinWidth,steinHeight,this);
	}

	public void animate(MStein s, int x, int y){
		int frames=50;
		int height=getHeight()/5;
		int width=getWidth()/5;
		// Offset in pixels from the current cell to the target cell; moving from column 1 to 3 on
		// a 500-pixel panel gives (3-1)·100 = 200.
		int pixelX=(x-s.getXPosition())*width;
		int pixelY=(y-s.getYPosition())*height;
		// The speed at t = i/frames follows the parabola 1/4 - (t - 1/2)², zero at t = 0 and t = 1.
		// Its integral from 0 to 1 is 1/6, so the factor 6 makes the offset reach pixelX at t = 1.
		double cX=pixelX*6;
		double cY=pixelY*6;
		int startX=width*s.getXPosition();
		int startY=height*s.getYPosition();
		steinWidth=width;
		steinHeight=height;
		figur=s.getSpieler().getSpielfigur();
		animation=true;
		int verschiebungX=0;
		int verschiebungY=0;
		for(int i=0;i<frames;i++){
			double t=i/(double)frames;
			// weg is the integral of that parabola; at t = 0.5 it is 1/8 - 1/24 = 1/12, so a
			// 200-pixel move stands at 6·200/12 = 100 pixels halfway. The last frame has t = 0.98,
			// reaching about 99.9 percent of the distance.
			double weg=(t/4)-(Math.pow(t-0.5,3)+0.125)/3;
			verschiebungX=(int)(cX*weg);
			verschiebungY=(int)(cY*weg);
			steinX=startX+verschiebungX;
			steinY=startY+verschiebungY;
			System.out.println("repaint");
			// Painted at once, since a queued repaint() would only run after the loop when animate
			// is called on the event dispatch thread.
			paintImmediately(0,0,getWidth(),getHeight());
			try {
				// Fifty frames of 100 ms each make the move take about five seconds, during which
				// the calling thread is blocked.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				MException exep=new MException(e);
				exep.print();
			}
		}
		animation=false;
		repaint();
	}

	public void setQuadratSp1(int[] x, int[] y) {
		quadratSp1 = true;
		// The arrays are stored as given, not copied, so later changes by the caller show on the
		// next paint.
		xSp1 = x;
		ySp1 = y;
		this.repaint();
	}

	public void setQuadratSp2(int[] x, int[] y) {
		quadratSp2 = true;
		xSp2 = x;
		ySp2 = y;
		this.repaint();
	}

	public void deleteQuadratSp1() {
		quadratSp1 = false;
		this.repaint();
	}

	public void deleteQuadratSp2() {
		quadratSp2 = false;
		this.repaint();
	}

	public void clearHilfe() {
		deleteQuadratSp1();
		deleteQuadratSp2();
	}

	/**
	 * Setzt das Hintergrundbild auf das Bild aus der übergebenen Datei
	 */
	public void setHintergrundBild(File f){
		try {
			hintergrundBild=ImageIO.read(f);
		} catch (IOException e) {
			MException exep=new MException(e);
			exep.print();
		}
	}



	/**
	 * Initialisiert das Panel
	 * 
	 */
	private void initialize() {
		try {
			PropertyFiles propFiles=new PropertyFiles();
			InputStream iStream=propFiles.getPropertyFile(bildname);
			hintergrundBild=ImageIO.read(iStream);
			iStream.close();

		} catch (IOException e) {
			MException exep=new MException(e);
			exep.print();
		}


	}

	public static void main(String[] args) {
		MMainpanel test=new MMainpanel();
		JFrame frame=new JFrame("Test - Mainpanel");
		frame.setContentPane(test);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);

	}
	public void setAnimation(boolean animation) {
		this.animation = animation;
	}
	public void setFigur(Image figur) {
		this.figur = figur;
	}
	public void setSteinHeight(int steinHeight) {
		this.steinHeight = steinHeight;
	}
	public void setSteinWidth(int steinWidth) {
		this.steinWidth = steinWidth;
	}
	public void setSteinX(int steinX) {
		this.steinX = steinX;
	}
	public void setSteinY(int steinY) {
		this.steinY = steinY;
	}

}
