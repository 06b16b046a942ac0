import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/**
 * Single fixed-size window. All buttons share one Methods instance, which holds the loaded image,
 * the output folder and the status log shown in the text area.
 */
public class GUI {

	private JFrame frmVcGbaBannericon;
	/**
	 * One instance for the whole session, so the loaded image and log text carry over between
	 * button clicks until another image is loaded.
	 */
	Methods method = new Methods();// created class to hold the functions
	private JTextField txtTitleForBanner;
	private JTextField titleOne;
	private JTextField titleTwo;
	BufferedImage banner2Base = null;// empty image to hold the blank banner image
	BufferedImage banner2 = null;// canvas the background and title are drawn on
	String title1 = "";
	String title2 = "";
	Rectangle2D f1 = null;// bounds of title 1
	Rectangle2D f2 = null;// bounds of title 2
	Color textColor = new Color(89, 89, 89);// #595959
	AbstractDocument doc;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Swing components are built and shown on the event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					GUI window = new GUI();
					window.frmVcGbaBannericon.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public GUI() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		
		frmVcGbaBannericon = new JFrame();
		frmVcGbaBannericon.setTitle("VC GBA Banner/Icon Creator");
		frmVcGbaBannericon.setResizable(false);
		frmVcGbaBannericon.setBackground(Color.WHITE);
		frmVcGbaBannericon.setBounds(100, 100, 561, 425);
		frmVcGbaBannericon.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// With no layout manager, every component is placed by its setBounds pixel values. The
		// frame is not resizable, so these positions stay valid.
		frmVcGbaBannericon.getContentPane().setLayout(null);
		
		// textbox showing what actions are occuring
		TextArea status = new TextArea();
		
		status.setEditable(false);
		status.setBounds(20, 237, 250, 126);
		frmVcGbaBannericon.getContentPane().add(status);
		
		// label for the image
		JLabel imageLabel = new JLabel("");
		imageLabel.setBackground(Color.WHITE);
		imageLabel.setBounds(10, 45, 250, 186);
		frmVcGbaBannericon.getContentPane().add(imageLabel);
		
		// load image button
		JButton loadImage = new JButton("Load Image");
		loadImage.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {//pick an image
				method.pickImage();
				status.setText(method.text);// show what's happening
				// This runs even when the chooser is cancelled or the load fails, so the label
				// shows whatever userImage1 already holds.
				imageLabel.setIcon(new ImageIcon(method.userImage1));// display image
			}
		});
		loadImage.setToolTipText("Please chose an image for banner creation.");
		loadImage.setBackground(SystemColor.menu);
		loadImage.setBounds(10, 11, 176, 23);
		frmVcGbaBannericon.getContentPane().add(loadImage);// load image button
		
		// button for clearing the textarea
		JButton clearButton = new JButton("Clear");
		clearButton.setBackground(SystemColor.menu);
		clearButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent arg0) {
				status.setText("");// clears the status text area
			}
		});
		clearButton.setBounds(10, 369, 83, 23);
		frmVcGbaBannericon.getContentPane().add(clearButton);

		JButton createButton = new JButton("Create and Save Images");
		createButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent arg0) {

				JFrame parent = new JFrame();
				// actions for createButton
				try {
					if (method.userImage1 == null) {
						JOptionPane.showMessageDialog(parent, "Please load an image");
					} else {
						// Only a title in both boxes being empty blocks creation. A title entered
						// only in the second box passes, and then draws with an empty first line.
						if (titleTwo.getText().equals("") & titleOne.getText().equals("")) {
							JOptionPane.showMessageDialog(parent, "Please enter the title of the game");
						} else {
							// This must come first, because every save writes into method.folder,
							// which this call sets.
							method.createFolder();
							// A 118x78 image centered on the 128x128 banner lands at offset (5,
							// 25).
							method.createBanner1(method.userImage1, 118, 78);
							status.setText(method.text);

							// createBanner1 restores userImage1 from userImage2 after saving. That
							// order leaves userImage2 still holding the loaded image here.
							method.createIcon(method.userImage2, 40, 29);
							status.setText(method.text);

							// This relies on the folder created above and sets its own saveName
							// before saving.
							createBanner2();
							status.setText(method.text);
							
							method.text += "DONE!" + '\n';
							status.setText(method.text);
						} // end else for validation
					} // end else for validation
				} catch (Exception e) {
					// Any exception from the steps above ends here. Steps already run keep their
					// saved files, and the log stops at the last message appended.
					JOptionPane.showMessageDialog(parent, "Error");
				}
			}
		});
		createButton.setToolTipText("Please chose an image for banner creation.");
		createButton.setBackground(SystemColor.menu);
		createButton.setBounds(196, 11, 176, 23);
		frmVcGbaBannericon.getContentPane().add(createButton);

		// label text above the title boxes
		txtTitleForBanner = new JTextField();
		txtTitleForBanner.setEditable(false);
		txtTitleForBanner.setText("Title for Banner2 image");
		txtTitleForBanner.setBounds(394, 11, 151, 22);
		frmVcGbaBannericon.getContentPane().add(txtTitleForBanner);
		txtTitleForBanner.setColumns(10);

		titleOne = new JTextField();
		titleOne.setBounds(270, 45, 275, 20);
		frmVcGbaBannericon.getContentPane().add(titleOne);
		titleOne.setColumns(10);
		titleOne.setDocument(new JTextFieldLimit(24));//limit character usage  

		titleTwo = new JTextField();
		titleTwo.setColumns(10);
		titleTwo.setBounds(270, 66, 275, 20);
		frmVcGbaBannericon.getContentPane().add(titleTwo);
		titleTwo.setDocument(new JTextFieldLimit(24));//limit character usage

		//text to provide instructions
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(282, 100, 263, 263);
		frmVcGbaBannericon.getContentPane().add(scrollPane);

		JTextArea message = new JTextArea();
		message.setEditable(false);
		message.setFont(new Font("Arial", Font.PLAIN, 13));
		message.setLineWrap(true);
		message.setWrapStyleWord(true);
		message.setText("Copy/Pasta if you need any of these\r\n" + 
				"\u00E1 \u00E9 \u00ED \u00F3 \u00FA \u00F1 \u00FC \u00A1 \u00BF " + "\r\n\r\n" +
				"Make sure the .jar file is in its own folder. This is for organizational purposes. The program will generate a folder with the same name as the image you provided. This folder will contain your images once they are created." + "\r\n\r\n" +
				"Step 1: Obtain a title screen image of the gba game you want banners for." + "\r\n\r\n" +
				"Step 2: Click \"Load Image\" and select the image you want to use." + "\r\n\r\n" +
				"Step 3: Enter the title of the game into the input boxes above this message box. If you want "
				+ " the title on a single line on the banner, use only the top box. If you want to split it up on "
				+ "two lines, use both." + "\r\n\r\n" + "Step 4: Click \"Create and Save Images\", A folder will be created in the same folder where " + " the .jar file is. This folder will contain your images. " + "\r\n\r\n"
				+ "DONE!");
		scrollPane.setViewportView(message);

	}

	// _________________________________________________________
	// below this line is the banner2 creation method
	// _________________________________________________________
	
	//create method to create banner2
	public BufferedImage createBanner2() {
		// This is set before anything is logged or saved, because saveImage names the file from
		// saveName.
		method.saveName = "banner2.png";

		title1 = titleOne.getText();
		title2 = titleTwo.getText();
		
		int fontSize = 0;
		try {
			// titles longer than 18 charaters get a smaller font
			if (title1.length() <= 18) {
				fontSize = 16;
			} else {
				fontSize = 12;
			}
			
			//font to generate
			Font font = new Font("Arial", Font.BOLD, fontSize);

			//get Base image to start with
			banner2Base = ImageIO.read(getClass().getResource("banner2Template.png"));

			//get canvas to add image onto
			banner2 = new BufferedImage(banner2Base.getWidth(), banner2Base.getHeight(), BufferedImage.TYPE_INT_ARGB);

			//create the banner2 to edit
			Graphics2D ban2 = banner2.createGraphics();

			// font metrics of the default font, used for the vertical position
			FontMetrics metrics1 = ban2.getFontMetrics();

			ban2.setFont(font);// set font

			// Width for horizontal centering. For example, a 100 px wide title starts at x = 174 -
			// 50 = 124.
			f1 = font.getStringBounds(title1, ban2.getFontRenderContext());// get the bounds to get the width

			ban2.setColor(textColor);// set the color of the text

			// The template is drawn before any text so the titles sit on top of it.
			ban2.drawImage(banner2Base, 0, 0, null);// draw the image on the canvas

			// if no title 2
			if (titleTwo.getText().equals("")) {

				// draw title 1 centered around x = 174
				ban2.drawString(title1, (int) (174 - (f1.getWidth() / 2)), 32 + metrics1.getAscent() / 2);
				
			} else {
				// if there is a second title
				f2 = font.getStringBounds(title2, ban2.getFontRenderContext());// get the bounds for title 2

				// draw first title, centered
				ban2.drawString(title1, (int) (174 - (f1.getWidth() / 2)), 24 + metrics1.getAscent() / 2);
				// second title, centered on the line below
				ban2.drawString(title2, (int) (174 - (f2.getWidth() / 2)), 40 + metrics1.getAscent() / 2);

			} // finish string two

			method.text += method.saveName + " draw title" + '\n';

			ban2.dispose(); // dispose of banner2 after the words are drawn to it
		} catch (IOException e) {// if banner2 title fails
			e.printStackTrace();
			method.text += method.saveName + " draw title fail" + '\n';

		}
		method.saveImage(banner2);// save the finished banner2

		return banner2;// return banner2 to continue process
	}//end meth
	//END CREATE BANNER 2

}//end class
