import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Shared state for the creation steps. text is an append-only log the window displays, and each
 * create method sets saveName before calling saveImage.
 */
public class Methods {

	File imageFile = null;
	String text = "";// final output message string
	BufferedImage userImage1 = null;// given image
	BufferedImage userImage2 = null;// given image
	String saveName = "";
	File folder = null;

	/**
	 * Needs imageFile from a successful pickImage. Extensions are removed case-sensitively
	 * wherever they appear, so "title.png" gives "title" but "title.PNG" stays unchanged. The
	 * folder is relative to the working directory.
	 */
	public void createFolder() {
		String folderName = imageFile.getName();
		folderName = folderName.replace(".png", "");
		folderName = folderName.replace(".jpeg", "");
		folderName = folderName.replace(".jpg", "");
		folderName = folderName.replace(".gif", "");

		folder = new File(folderName);

		if (!folder.exists()) {

			text += "creating directory: " + folderName + '\n';
			folder.mkdir();
			text += "folder created" + '\n';
		} else
			text += "folder already exists" + '\n';

	}

	public void pickImage() {

		JFileChooser chooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter("JPG & GIF & PNG Images", "jpg", "gif", "png");
		// sets file ext acceptable
		chooser.setFileFilter(filter);

		// On cancel, the image, file and log all keep their previous values.
		int returnVal = chooser.showOpenDialog(new JFrame());
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			imageFile = chooser.getSelectedFile();

			try {
				// ImageIO.read returns null when no reader handles the file. In that case
				// userImage1 is null and creation asks for an image.
				userImage1 = ImageIO.read(imageFile);
				// Both fields refer to the same image. Each create step temporarily replaces one
				// and restores it from the other.
				userImage2 = userImage1;
				text += chooser.getSelectedFile().getName() + " loaded" + '\n';
			} catch (IOException e1) {
				e1.printStackTrace();
				text += chooser.getSelectedFile().getName() + " load fail" + '\n';

			}
		}
	}

	// save the image into the folder under saveName
	public void saveImage(BufferedImage bufferedImage) {
		// The path is relative to the working directory, inside the folder from createFolder.
		File outputfile = new File(folder.getName() + "//" + saveName);
		try {
			ImageIO.write(bufferedImage, "png", outputfile);
			text += saveName + " saved" + '\n';
		} catch (IOException e) {
			e.printStackTrace();
			text += saveName + " save fail" + '\n';
		}
	}

	// create the BANNER1 image ---------------------------------------------------------------------------------
	public BufferedImage createBanner1(BufferedImage img, int newW, int newH) { // img - image we want to resize,
																				// newW - new width of image, newH -
																				// new height of image
		saveName = "banner1.png";

		BufferedImage mainImage = null;
		BufferedImage purpleOutline = null;
		BufferedImage banner1 = null;

		// The source size comes from userImage1, so it matches img only while callers pass
		// userImage1.
		int w = userImage1.getWidth();// size of the loaded image
		int h = userImage1.getHeight();

		try {
			purpleOutline = ImageIO.read(getClass().getResource("Purple_Outline.png"));
			banner1 = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);

			mainImage = new BufferedImage(newW, newH, BufferedImage.TYPE_INT_ARGB);

			Graphics2D banner = banner1.createGraphics();

			Graphics2D main = mainImage.createGraphics();

			banner.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			// The whole source is stretched to newW x newH, so the aspect ratio is not kept.
			main.drawImage(img, 0, 0, newW, newH, 0, 0, w, h, null);// main image to be resized

			text += saveName + " resized" + '\n';

			banner.drawImage(mainImage, 64 - mainImage.getWidth() / 2, 64 - mainImage.getHeight() / 2, null); // center the resized image on the banner
			banner.drawImage(purpleOutline, 64 - purpleOutline.getWidth() / 2, 64 - purpleOutline.getHeight() / 2,
					null); // center the outline over it

			text += saveName + " added purple outline" + '\n';
			// dispose of both
			banner.dispose();
			main.dispose();

		} catch (IOException e) {
			e.printStackTrace();
			text += saveName + " add purple outline fail" + '\n';
		}
		
		// The restore below needs userImage2 to still hold the loaded image.
		userImage1 = banner1;
		saveImage(userImage1);//save it
		userImage1 = userImage2;// restore the loaded image

		return banner1;
	}//end create banner 1

	// create icon-----------------------------------------------------------------------------------------
	public BufferedImage createIcon(BufferedImage img2, int newW2, int newH2) { // img - image we want to resize, newW
																				// - new width of image, newH - new
																				// height of image
		BufferedImage mainI = null;
		BufferedImage outline = null;
		BufferedImage icon = null;

		saveName = "icon.png";

		int w = userImage2.getWidth();// size of the loaded image
		int h = userImage2.getHeight();

		try {

			mainI = new BufferedImage(newW2, newH2, BufferedImage.TYPE_INT_ARGB);

			outline = ImageIO.read(getClass().getResource("Icon_Background.png"));
			// The canvas size follows the background resource.
			icon = new BufferedImage(outline.getWidth(), outline.getHeight(), BufferedImage.TYPE_INT_ARGB);

			Graphics2D main2 = mainI.createGraphics();
			Graphics2D ICON = icon.createGraphics();

			main2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

			main2.drawImage(img2, 0, 0, newW2, newH2, 0, 0, w, h, null);// main image to be resized

			text += saveName + " resized" + '\n';

			ICON.drawImage(outline, 0, 0, null);
			// The 40x29 image covers x 4 to 43 and y 9 to 37 of the background.
			ICON.drawImage(mainI, 4, 9, null);

			text += saveName + " added outline" + '\n';
			// dispose of both
			main2.dispose();
			ICON.dispose();
		} catch (IOException e) {
			e.printStackTrace();
			text += saveName + " add outline fail" + '\n';
		}

		userImage2 = icon;

		saveImage(userImage2);
		// This restores from userImage1, which createBanner1 already put back, so running banner1
		// before the icon leaves both fields on the loaded image.
		userImage2 = userImage1;// restore the loaded image

		return icon;
	}//end create icon
}
