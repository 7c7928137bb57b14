package shared.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import shared.CyvarexError;
import shared.Log;
import shared.MainEngine;

/**
 * Diese Klasse ist das Startfenster des Cyvarex-Spiels
 */
public class Start_fr extends DebugFrame implements ActionListener, MouseListener {
  private Log log;
  private String serverIP;
  private String playerName;
  private String password;
  private int portNr;
  private JPanel inputPanel;
  private ImagePanel imgPanel;
  private JLabel label, ipLabel, portNrLabel, playerNameLabel, passwordLabel;
  private JTextField ipTextField, portNrTextField, playerNameTextField, passwordTextField;
  private JButton connectBtn, quitBtn;
  private Toolkit toolkit;
  private Image cyvarexImage;
  private MediaTracker mediaTracker;
  private CyvarexGUI cyvarexGUI;
  private JMenuBar menuBar;
  private JMenu fileMenu;
  private JMenuItem quitItem;
  private int mode;

  /**
   * Builds the fixed-size start window. The log must be non-null because the constructor writes to
   * it at the end, and mode decides whether player names get the robot suffix.
   */
  public Start_fr(String titel, Log log, int mode) {
    super(titel);
    this.log = log;
    this.mode = mode;

    // The image panel spans y 5 to 360 and the input panel spans y 360 to 565, and the remaining
    // height holds the menu bar and frame decorations. With the null layout nothing adapts if
    // these numbers change.
    this.setBounds(100, 100, 390, 618);


  // Window Behavior:

    /**
     * Wird das Fenster geschlossen, so soll die Anwendung beendet und nicht
     * etwa nur das Fenster unsichtbar werden...
     */
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // DISPOSE_ON_CLOSE makes windowClosed fire, and this listener turns that into a JVM exit, so
    // closing the start window ends the whole application.
    this.addWindowListener(
      new WindowAdapter() {
        public void windowClosed(WindowEvent e) {
          System.exit(0);
        }
      }
    );

  // Menüleiste

    menuBar = new JMenuBar();
    fileMenu = new JMenu("Datei");
    fileMenu.setMnemonic('D');

    quitItem = new JMenuItem("Beenden");
    quitItem.setMnemonic('B');
    quitItem.addActionListener(this);
    fileMenu.add(quitItem);

    menuBar.add(fileMenu);
    setJMenuBar(menuBar);
    // With a null layout every child needs explicit bounds, as set for the image and input panels
    // further down.
    this.getContentPane().setLayout(null);

    // Erzeugen des GUI
    // Label einer Überschrift für die sich anschließenden Texfelder + dessen Beschriftung
    label           = new JLabel("Verbindungsdaten zum Cyvarex-Server");
    ipLabel         = new JLabel("Serveradresse:");
    portNrLabel     = new JLabel("Portnummer:");
    playerNameLabel = new JLabel("Spielername:");
    passwordLabel   = new JLabel("Paßwort:");

    // Texfelder Erzeugen und einen Actionlistener zuweisen
    ipTextField         = new JTextField(15);
         // Pressing Enter in any of the four fields fires actionPerformed and starts a connection
         // attempt, just like the Connect button.
         ipTextField.addActionListener(this);
    portNrTextField     = new JTextField(15);
         portNrTextField.addActionListener(this);
    playerNameTextField = new JTextField(15);
    playerNameTextField.addActionListener(this);
    passwordTextField   = new JTextField(15);
    passwordTextField.addActionListener(this);

    // Buttons
    connectBtn = new JButton("Connect!");
         connectBtn.addActionListener(this);
         // The mouse listener only drives the click effect in mousePressed, while the actual
         // button action still comes through actionPerformed.
         connectBtn.addMouseListener(this);
    quitBtn    = new JButton("Programm verlassen");
         quitBtn.addActionListener(this);
         quitBtn.addMouseListener(this);

    // Initialisieren eines neuen MediaTracker (für das Bild)
    mediaTracker = new MediaTracker(this);
    toolkit = this.getToolkit();
    cyvarexImage = toolkit.getImage(ClassLoader.getSystemResource("shared/gui/images/blitz.gif"));
    // The second image is tried only when getImage returns null for the first resource.
    if(cyvarexImage==null){
      cyvarexImage = toolkit.getImage(ClassLoader.getSystemResource("shared/gui/images/cluedostart.jpg"));
    }
    mediaTracker.addImage(cyvarexImage, 0);
    // Blocks the constructor until the image has loaded, so the image panel gets a complete
    // picture. An interruption is only printed, and construction continues with whatever has
    // loaded.
    try { mediaTracker.waitForAll();}
    catch(InterruptedException e){System.out.println("MediaTracker-Exception");}

  // Oberfläche Zusammenbauen !

    /*
    /  Zunächst das zentrale Bild des Startfensters
    */
    imgPanel = new ImagePanel(cyvarexImage);

    /*
    / Zuletzt das inputPanel mit Beschriftung, Testfelder und Button in ein extra Panel verpacken
    */
    inputPanel = new JPanel();
    inputPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    inputPanel.setMinimumSize(new Dimension(400,100));

    //mit diesem Layout sollen die verschiedenen JPanels untereinander aufs inputPanel gesetzt werden...
    //bevorlassungsweise benutze ich zur Erzeugung optisch sinnvoller Pausen Einzüge bei den EmpyBorders
    inputPanel.setLayout(new GridLayout(0,1));

    // Erzeugen eines JPanels das die angelegten Labels aufnehmen soll
    Container labelPanel = new JPanel();
    // Nimmt ein FlowLayout weil ich auch nur ein Label darin verwendet werden soll...
    labelPanel.setLayout(new FlowLayout());
    // FlowLayout ignores the BorderLayout.NORTH constraint, so the heading is simply centred in
    // its row.
    labelPanel.add(label, BorderLayout.NORTH);
    // The grid stacks rows in the order they are added: heading, address, port, name, password,
    // buttons.
    inputPanel.add(labelPanel);

    // nun müssen noch die JPanels erzeugt werden, die Textfelder-Labels und Texfelder enthalten
    // Ip-Adresse
    JPanel ipPanel = new JPanel();
    ipPanel.setLayout(new BorderLayout()); // nimmt nur zwei Bestandteile also funktioniert BorderLayout ausgezeichnet
    ipPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    ipPanel.add(ipLabel,     BorderLayout.WEST);
    ipPanel.add(ipTextField, BorderLayout.EAST);
    inputPanel.add(ipPanel);

    // PortNummer
    JPanel portNrPanel = new JPanel();
    portNrPanel.setLayout(new BorderLayout());
    portNrPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    portNrPanel.add(portNrLabel,     BorderLayout.WEST);
    portNrPanel.add(portNrTextField, BorderLayout.EAST);
    inputPanel.add(portNrPanel);

    // Spielername
    JPanel playerNamePanel = new JPanel();
    playerNamePanel.setLayout(new BorderLayout());
    playerNamePanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    playerNamePanel.add(playerNameLabel,     BorderLayout.WEST);
    playerNamePanel.add(playerNameTextField, BorderLayout.EAST);
    inputPanel.add(playerNamePanel);

    // Paßwort
    JPanel passwordPanel = new JPanel();
    passwordPanel.setLayout(new BorderLayout());
    passwordPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    passwordPanel.add(passwordLabel,     BorderLayout.WEST);
    passwordPanel.add(passwordTextField, BorderLayout.EAST);
    inputPanel.add(passwordPanel);

    // nun noch ein Panel für die Buttons
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,5,5,5));
    buttonPanel.add(connectBtn);
    buttonPanel.add(quitBtn);
    inputPanel.add(buttonPanel);

    // Hinzufügen beider Subpanels in das ContentPane
    this.getContentPane().add(imgPanel);
    imgPanel.setBounds(5,5,377,355); // X-Pos, Y-Pos, X-Groesse-Y-Groesse
    this.getContentPane().add(inputPanel);
    inputPanel.setBounds(5,360,369,205);

    // Resizing stays off because the null layout would not move or stretch the panels.
    this.setResizable(false);

    // Vordefinieren der Textfelder mit Standardwerten
    ipTextField.setText("127.0.0.1");
    portNrTextField.setText("20000");
    // The player name defaults to the operating-system user name from the user.name property.
    playerNameTextField.setText(System.getProperty("user.name"));
    passwordTextField.setText("nopasswd");

    log.printInfo("CyvarexGUI", "Start_fr: Startframe gestartet...");
  }

  /**
   * Must be called before any button is pressed, since mousePressed and actionPerformed use
   * cyvarexGUI without a null check.
   */
  public void setCyvarexGUIReference(CyvarexGUI actCyvarexGUI){
    cyvarexGUI = actCyvarexGUI;
  }

  /**
  * prüft, ob eine Server-Adresse eingegeben wurde
  * @param ip String der IP-Adresse
  */
  private boolean checkIPString(String ip){
    // Only emptiness after trimming is checked, and any other text is stored in serverIP as is. A
    // failing call leaves the previous serverIP unchanged.
    String actIP = ip.trim();
    if(actIP.length() > 0){
      serverIP = actIP;
      return true;
    }else{
      //eine Fehlermeldung und bleibe auf diesem dialog
      javax.swing.JOptionPane.showMessageDialog(null,"Bitte eine Server-Adresse eingeben!","Fehler",javax.swing.JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  /**
  * prüft, ob eine gültige Portnummer eingegeben wurde
  * @param portStr String der PortNr
  */
  private boolean checkPortNrString(String portStr){
    // There is no range check, so any int such as -1 or 70000 is accepted. On a non-number the
    // field is cleared and portNr keeps its old value, while an empty entry leaves the field as it
    // is.
    portStr = portStr.trim();
    if(portStr.equals("")){
      //eine Fehlermeldung und bleib auf diesem dialog
      javax.swing.JOptionPane.showMessageDialog(null,"Bitte einen Wert für die Portnummer eingeben!","Fehler",javax.swing.JOptionPane.ERROR_MESSAGE);
      return false;
    }else{
      try{
        portNr = Integer.parseInt(portStr);
      }catch(NumberFormatException e){
        javax.swing.JOptionPane.showMessageDialog(null,"Die Portnummer muß eine Zahl sein!","Fehler",javax.swing.JOptionPane.ERROR_MESSAGE);
        portNrTextField.setText("");
        return false;
      }
      return true;
    }
  }

  /**
  * prüft, ob ein Spielername eingegeben wurde
  * @param name String der Spielername
  */
  public boolean checkPlayerNameString(String name){
    // Sets the playerName field as a side effect. In robot mode "player" becomes "player_Robot",
    // while the text field keeps the name without the suffix.
    String playerNameStr = name.trim();
    if(playerNameStr.length() > 0){
      playerName = playerNameStr;
      // im Modus 2 wird der Name als Robot gekennzeichnet
      if(mode == MainEngine.RobotMode)
        playerName += "_Robot";
      return true;
    }else{
      javax.swing.JOptionPane.showMessageDialog(null,"Bitte geben Sie Ihren Namen ein!","Fehler",javax.swing.JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  /**
   * Messages only go to standard output, not to a dialog.
   */
  public void displayNewMessage(String msg){
    System.out.println(msg);
  }

  public void setPlayerName(String setPlayerName){
    playerNameTextField.setText(setPlayerName);
  }

  public void setServerName(String setServerName){
    ipTextField.setText(setServerName);
  }

  protected void setSessionName(String setSessionName){
    //wird hier nicht benötigt...
  }

  // Eventverarbeitung im EventHandler
  public void mousePressed(MouseEvent e){
    // The class-name comparison matches only a plain JButton, not a subclass, and disabled buttons
    // produce no effect.
    if(e.getSource().getClass().toString().equals("class javax.swing.JButton")){
      if(((JButton)e.getSource()).isEnabled()){
        cyvarexGUI.effectButtonClicked();
      }
    }
  }

  public void mouseClicked(MouseEvent e){
  }

  public void mouseEntered(MouseEvent e){
  }

  public void mouseExited(MouseEvent e){
  }

  public void mouseReleased(MouseEvent e){
  }

  /**
  * Hier werden alle auftretenden Actionevents verarbeitet
  */
  public void actionPerformed(ActionEvent evt) {
    // Wird entweder der Quit-Button auf diesem Dialog oder der MenuItem darüber gedrückt, soll sich
    // die Anwendung beenden
    if (evt.getSource() == quitBtn || evt.getSource() == quitItem) {
      System.exit(0);
    }
    // Wird der Connect-Button bzw. eins der vier TextFelder betätigt, soll versucht werden sich mit den
    // Spieldaten via CyvarexGUI zum CyvarexServer ein Verbindung herzustellen
    if ((evt.getSource() == connectBtn     ) ||
        (evt.getSource() == ipTextField    ) ||
        (evt.getSource() == portNrTextField) ||
        (evt.getSource() == playerNameTextField) ||
        (evt.getSource() == passwordTextField)){

      // The && chain checks address, port and name in that order and stops at the first failure,
      // so at most one error dialog appears. The password is not checked and may be empty.
      if(checkIPString(ipTextField.getText()) && checkPortNrString(portNrTextField.getText()) && checkPlayerNameString(playerNameTextField.getText())){
        password = passwordTextField.getText();

        // Versuchen, auf Server mit den Daten einzuloggen
        String serverReference = new String("");
        CyvarexError result = cyvarexGUI.guiConnectToServerRequest(serverIP, portNr, playerName, password);

        switch (result.getError()) {
        case 0:
          log.printInfo("CyvarexGUI", "Auf Server eingeloggt mit Spielername: " + playerName);
          // On success control passes to the management frame.
          cyvarexGUI.iAmFinished(CyvarexGUI.MANAGEMENT_FRAME);
          break;
        case 2:
          serverReference = "Das Paßwort ist falsch! Bitte versuchen Sie es erneut.";
          // Codes 2 and 4 clear only the field the server objected to, keeping the other entries
          // for the retry.
          passwordTextField.setText("");
          break;
        case 3:
          serverReference = "Beim Verbinden mit dem Server ist ein Fehler aufgetreten. Versuchen Sie es bitte später nochmal.";
          break;
        case 4:
          serverReference = "Es existiert schon ein Spieler mit Ihrem Namen auf dem Server. Bitte geben Sie einen anderen Namen ein.";
          playerNameTextField.setText("");
          break;
        case 22:
          serverReference = "Server antwortete auf den Login-Versuch nicht rechtzeitig. Bitte versuchen Sie es später nochmal.";
          break;
        default:
          javax.swing.JOptionPane.showMessageDialog(null, "Fehler: "+result.toString(),
                                                    "Fehler!", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
        if (serverReference.length() > 0) {
          JOptionPane.showMessageDialog(null, serverReference, "Fehler", JOptionPane.ERROR_MESSAGE);
        }
      }
    }
  }

  protected void finalize() {
    System.exit(0);
  }
}
