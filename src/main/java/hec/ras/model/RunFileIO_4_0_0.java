/*
 * Reads a fixed-width text run file into the model objects for a plan (PlanData), a geometry
 * (GeometryData) and a flow (FlowData). Each of readPlan, readGeom and readFlow opens the file
 * again from the start and re-parses the array-size header to get the counts and the HTab flag. It
 * then scans forward to the sections it needs. The private readers share one line position: each
 * consumes exactly the lines of its own record and leaves the reader on the next record, so their
 * call order must follow the file layout. The instance fields _htabRun and sf_nProfiles are set
 * while the header is parsed and decide which optional lines the node readers expect. readFlow
 * draws on the nodes, gate lines and split flows that readGeom left in the geometry.
 */
package hec.ras.model;

import hec.ras.io.FileFactoryImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rma.util.Format;

/**
 * Format reader for one run-file layout. Fields this class uses but does not declare, such as
 * _filename, _format, _htabRun, sf_nProfiles and nQ_A, are inherited from RunFileIOBase, as are
 * sectionName and readToNextSection.
 */
public class RunFileIO_4_0_0 extends RunFileIOBase {
	/**
	 * readGeom fills this list with raw encroachment lines while it scans sections. The lines are
	 * parsed only after every node exists, because each record names its node by number. The list
	 * is cleared before each fill, and readEncroachment clears it again after parsing.
	 */
	private ArrayList _encroachmentLines = new ArrayList<>();
	
	/**
	 * Only records the file name through the base class; the file is opened later, separately by
	 * each read method.
	 */
	public RunFileIO_4_0_0(String filename){
		super(filename);
	}

//****************************************************************************
@Override
public void readPlan( PlanData plan )
{
  // A null plan returns at once. A section title that sectionName does not accept, a missing Job
  // Control section, or an IOException ends the read without calling setSizes. The exception is
  // only printed, so the caller cannot tell a partial read from a complete one.
  BufferedReader in = null;
  if( plan == null ) return;
  String line = "";

  try {
    in = FileFactoryImpl.getInstance().createBufferedReader( _filename );
    String param = "";

    // The first line of the file is kept verbatim as the run-file version.
    line = in.readLine();
     plan.setRunfileVersion( line );
   Sizes sizes = new Sizes();

    line = in.readLine();
    // An optional section marker may precede the size data. If it is present, sectionName must
    // accept "Arrays Sizes"; an empty result ends the read, and only the version has been set on
    // the plan.
    if( line.startsWith("Section") ) {
      param = sectionName(line, "Arrays Sizes" );
      if( param.length() < 1 ) return;
      line = in.readLine();
    }
    // The plan's short ID is the first field, 16 characters wide. The count lines that follow use
    // 8-character fields, addressed by index.
    plan.setShortID( _format.parse(line, 0, 16).parseString() );

    line = in.readLine();
    // Fields 5 and 6 of this line are not read. Field 7 is parsed into a local flag that nothing
    // else uses.
    sizes.nReaches = _format.parse(line, 0, 8).parseInt();
    sizes.nCoeficients = _format.parse(line, 1, 8).parseInt();
    sizes.nJunctions = _format.parse(line, 2, 8).parseInt();
    sizes.nMann = _format.parse(line, 3, 8).parseInt();
    sizes.nSE = _format.parse(line, 4, 8).parseInt();

    boolean hd_makeSedFile = false;
   hd_makeSedFile = _format.parse(line, 7, 8).parseBoolean();

   _htabRun = plan.isUnsteadyFlow();
    // The line with profile, flow and rating-curve counts exists only when _htabRun is false;
    // skipping it in HTab mode keeps the following reads aligned.
    if( ! _htabRun ) {
      line = in.readLine();
      sizes.nProfiles = _format.parse(line, 0, 8).parseInt();
      sizes.nQ  = _format.parse(line, 1, 8).parseInt();
      sizes.nRatingCurves = _format.parse(line, 2, 8).parseInt();
      _format.parse(line, 3, 8).parseInt();
    }

    // Structure counts: cross sections, interpolated sections, sections with piers, inline
    // structures, bridges, culverts, weirs and vertical-distribution entries, in that field order.
    line = in.readLine();
    sizes.nXSection = _format.parse(line, 0, 8).parseInt();
    sizes.nIO = _format.parse(line, 1, 8).parseInt();
    sizes.nXSection_with_Pier = _format.parse(line, 2, 8).parseInt();
    sizes.nIB = _format.parse(line, 3, 8).parseInt();
    sizes.nBR = _format.parse(line, 4, 8).parseInt();
    sizes.nCulvert = _format.parse(line, 5, 8).parseInt();
    sizes.nWeir = _format.parse(line, 6, 8).parseInt();
    sizes.nVD = _format.parse(line, 7, 8).parseInt();

    line = in.readLine();
    sizes.nEncrochment = _format.parse(line, 0, 8).parseInt();
    sizes.nI_Weir = _format.parse(line, 1, 8).parseInt();
    sizes.nWSElevation_Observations = _format.parse(line, 2, 8).parseInt();
    plan.setLog(_format.parse(line, 3, 8).parseBoolean());
   plan.setHtabRun(_format.parse(line, 4, 8).parseBoolean());
   _htabRun = plan.getHtabRun();
    sizes.nLW = _format.parse(line, 5, 8).parseInt();
    sizes.nXSRC = _format.parse(line, 6, 8).parseInt();
    sizes.nLRC = _format.parse(line, 7, 8).parseInt();
    sizes.nStorageArea = _format.parse(line, 8, 8).parseInt();
    sizes.nXSVertn = _format.parse(line, 9, 8).parseInt();
    sizes.nRulePumpCon = _format.parse(line, 10, 8).parseInt();
    sizes.nRulePump = _format.parse(line, 11, 8).parseInt();


    boolean postProcessRun=false, siUnits=false;
    // Only the pier-with-debris and culvert-table counts are stored from this line.
    // postProcessRun, siUnits and the other fields are parsed into locals or discarded.
    line = in.readLine();
    _format.parse(line, 0, 8).parseInt();
    sizes.nPierWithDebris = _format.parse(line, 1, 8).parseInt();
    postProcessRun = _format.parse(line, 2, 8).parseBoolean();
    siUnits = _format.parse(line, 3, 8).parseBoolean();
    sizes.nCulvTable = _format.parse(line, 4, 8).parseInt();
    _format.parse(line, 5, 8).parseInt();
    _format.parse(line, 6, 8).parseInt();
    _format.parse(line, 7, 8).parseBoolean();
    _format.parse(line, 8, 8).parseInt();
    _format.parse(line, 9, 8).parseInt();
    _format.parse(line, 10, 8).parseBoolean();

    // The gate-group count is taken from the inline-weir count rather than from a field of its
    // own.
    sizes.nGateGroupCon  = sizes.nI_Weir;
    // In non-HTab mode two lines are consumed here, and in HTab mode one. Every value is
    // discarded, so these reads only move the reader to the Job Control values.
    if( ! _htabRun ) {
      line = in.readLine();
      _format.parse(line, 5, 8).parseInt();
      line = in.readLine();
      _format.parse(line, 0, 8).parseInt();
      _format.parse(line, 1, 8).parseInt();
    }
    else {
      line = in.readLine();
      _format.parse(line, 5, 8).parseInt();
    }

    line = in.readLine();
    // The plan's JobControl object is updated in place; the split-flow trial count and the Manning
    // calibration count are stored on it directly.
    JobControl jc = plan.getJobControl();

    plan.setNReaches( _format.parse(line, 0, 8).parseInt() );
    plan.setNCoeficients( _format.parse(line, 1, 8).parseInt() ) ;
    _format.parse(line, 2, 8).parseInt();
    plan.setHbyTable( _format.parse(line, 3, 8).parseBoolean() );
    plan.setSubCritical( _format.parse(line, 4, 8).parseBoolean() );

    plan.setMixedFlow( _format.parse(line, 5, 8).parseBoolean() );
    F_Log f_log = new F_Log();

    f_log.level_Global  = _format.parse(line, 6, 8).parseInt() ;

    plan.setNNodes( _format.parse(line, 7, 8).parseInt() );
    jc.splitFlowNTrial = _format.parse(line, 8, 8).parseInt() ;
    _format.parse(line, 9, 8).parseBoolean() ;
    _format.parse(line, 10, 8).parseBoolean() ;
    _format.parse(line, 11, 8).parseBoolean() ;
    jc.numOfMannCal = _format.parse(line, 12, 8).parseInt() ;

    // Non-HTab runs carry one more line with the profile count; HTab runs never set NProfiles
    // here.
    if( ! _htabRun ) {
      line = in.readLine();
      plan.setNProfiles( _format.parse(line, 0, 8).parseInt() );
    }

    // One line feeds three objects: KSumType for the slope settings, JobControl for the
    // standard-step and critical tolerances, and Crit_I for the critical-depth options. Field 10
    // is parsed and discarded.
    line = in.readLine();
    KSumType kSumType = new KSumType();
    kSumType.SE_Slope  = _format.parse(line, 0, 8).parseDouble();
    kSumType.SE_Distance =  _format.parse(line, 1, 8).parseDouble();
    kSumType.Sum_by_SE  = _format.parse(line, 2, 8).parseBoolean();
    jc.stdStepTol = _format.parse(line, 3, 8).parseDouble();
    jc.stdStepNTrial =  _format.parse(line, 4, 8).parseInt();
    jc.stdStepError = _format.parse(line, 5, 8).parseDouble();

    Crit_I crit_I = new Crit_I();
    jc.criticalTol = _format.parse(line, 6, 8).parseDouble() ;
    crit_I.Do_Every_XSection  = _format.parse(line, 7, 8).parseBoolean() ;
    kSumType.Composite_Channel_Slope   = _format.parse(line, 8, 8).parseDouble();
    crit_I.Is_Use_Parabolic   = _format.parse(line, 9, 8).parseBoolean();
    _format.parse(line, 10, 8).parseBoolean();

    // sStep_I is attached with no values taken from the file.
    SStep_I sStep_I = new SStep_I();

    plan.setFLog( f_log );
    plan.setCritI( crit_I );
    plan.setKSumType( kSumType );
  plan.setsStepI( sStep_I);



    line = in.readLine();
    // An optional section marker for the coefficients; sectionName must accept the title, as with
    // the size header.
    if( line.startsWith( "Section" ) ) {
      param = sectionName(line, "Expansion and Contraction Coefficients" );
      if( param.length() < 1 ) return;
      line = in.readLine();
    }

    //-------------------    Expansion and Contraction Coefficients
    for(int i=0; i<plan.getNCoeficients(); i++) {
      // Coefficient lines are skipped without parsing, one line per three coefficients. For
      // example, 7 coefficients read a line at i = 0, 3 and 6, so three lines. The exact stopping
      // point does not matter, because the scan below searches forward for Job Control.
      int idx = i % 3;
      if( idx == 0 ) {
        line = in.readLine();
      }
    }

    // Searches forward for a section line that sectionName accepts as "Job Control", giving up
    // after 100000 lines. When it is not found, the method returns before setSizes.
    boolean ifound = false;
    int ilin = 0;
    do{
      if ( line.startsWith( "Section" ) ) {
        param = sectionName(line, "Job Control" );
        if( param.length() > 0) ifound = true;
      }
      if( ifound ) break;
      line = in.readLine();
      ilin++;
      if( ilin >= 100000) break;
    }while( true );

    if( ! ifound ) return;

    // Field 0 of the first Job Control line sets the unsteady bridge friction-slope method in HTab
    // runs and the friction type otherwise.
    line = in.readLine();

    if( _htabRun ) {
      plan.setUnsteadyBRFricSlopeMethod( _format.parse(line, 0, 8).parseInt() );
    }
    else {
      plan.setFrictionType( _format.parse(line, 0, 8).parseInt() );
    }

      // Sizes are attached only on this success path, after the Job Control line. Any early return
      // leaves the plan without them.
      in.close();
      plan.setSizes( sizes );
    }
  catch (IOException e) {
    // The error and the last line read go to standard output; the method itself returns normally.
    System.out.println ("IOException with reading the Plan  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
  }
  finally {
    if( in != null ) {
      try { in.close(); } catch (IOException ex) { }
    }
  }
}

//****************************************************************************
@Override
public boolean readGeom( GeometryData geometry )
{
  BufferedReader inx = null;
  if( geometry == null ) return false;
  String line = "";
  String param = "";

  try {
		inx = FileFactoryImpl.getInstance().createBufferedReader( _filename );
        // The plain reader is wrapped in a RasRunFileReader, and that wrapper is what the node
        // readers receive. readLateralWeirNode casts to it and steps back with backspace.
        RasRunFileReader in = new RasRunFileReader(inx);
        in.readAll( _filename );
		
    // The header prelude matches readPlan: a version line, then an optional "Arrays Sizes" section
    // marker before the ID line. Here only the ID field is parsed, and its value is discarded.
    line = in.readLine();
    line = in.readLine();
    if( line.startsWith( "Section" ) ) {
      param = sectionName(line, "Arrays Sizes" );
      if( param.length() < 1 ) return false;
      line = in.readLine();
    }

    _format.parse(line, 0, 16).parseString();

    
    // Of the first count line, only the junction count (field 2) is used here.
    line = in.readLine();
    int nJunctions = _format.parse(line, 2, 8).parseInt();
    
   PlanData plan = geometry.getPlan();
   _htabRun = plan.isUnsteadyFlow();

   int nSetChangeWithData = 0;

   if( ! _htabRun ) {
      line = in.readLine();
      nSetChangeWithData = _format.parse(line, 3, 8).parseInt();
    }
   int nWSElevation_Change = nSetChangeWithData;

    // The first read skips the structure-count line. The second lands on the line with the
    // encroachment count, the HTab flag (field 4) and the storage-area count (field 8).
    line = in.readLine();
    line = in.readLine();
    int nEncroachment = _format.parse(line, 0, 8).parseInt();
    _format.parse(line, 2, 8).parseInt();
    boolean htabrun =_format.parse(line, 4, 8).parseBoolean();
   _htabRun = htabrun;

    _format.parse(line, 5, 8).parseInt();
    _format.parse(line, 6, 8).parseInt();
    _format.parse(line, 7, 8).parseInt();
    int nStorageArea = _format.parse(line, 8, 8).parseInt();
    _format.parse(line, 9, 8).parseInt();

    line = in.readLine();
    _format.parse(line, 0, 8).parseInt();
    _format.parse(line, 5, 8).parseInt();
    // Fields 8 and 9 count the flow-dependent and seasonal roughness records.
    // readFlowAndSeasonalRoughness runs only when at least one of them is positive.
    int nRoughnessChange = _format.parse(line, 8, 8).parseInt();
    int nSeasonalRoughness = _format.parse(line, 9, 8).parseInt();

    _format.parse(line, 10, 8).parseBoolean();

    line = in.readLine();
    _format.parse(line, 0, 8).parseInt();

    // The same conditional pair of lines as in readPlan; they are consumed only to keep the reader
    // aligned.
    if( ! _htabRun ) {
      line = in.readLine();
      _format.parse(line, 0, 8).parseInt();
      _format.parse(line, 1, 8).parseInt();
    }


    line = in.readLine();
    // From the Job Control line, only the reach, coefficient and node counts are used here. nNodes
    // bounds the node loop below.
    int nReaches = _format.parse(line, 0, 8).parseInt();
    int nCoeficients = _format.parse(line, 1, 8).parseInt();
    int nNodes = _format.parse(line, 7, 8).parseInt();

    // Flags 9 to 11 decide which raw-line lists exist. Each list is created only when its flag is
    // set; otherwise it stays null.
    boolean isUseContractionExpansion = _format.parse(line, 9, 8).parseBoolean();
    boolean isMinorLoss = _format.parse(line, 10, 8).parseBoolean();
    boolean isModPuls = _format.parse(line, 11, 8).parseBoolean();

    List<String> linesContractionExpansion = null;
    if(isUseContractionExpansion) linesContractionExpansion = new ArrayList<String>();

    List<String> linesMinorLoss = null;
    if(isMinorLoss) linesMinorLoss = new ArrayList<String>();

    List<String> linesModPuls = null;
    if(isModPuls) linesModPuls = new ArrayList<String>();

    int nProfiles = 0;
    if( ! _htabRun ) {
      line = in.readLine();
      nProfiles = _format.parse(line, 0, 8).parseInt();
      sf_nProfiles = nProfiles;
    }
    else {
      sf_nProfiles = 1;
    }

    // The geometry is cleared before the counts are set, so a second readGeom on the same object
    // does not keep reaches, nodes or connections from an earlier read.
    geometry.clearAll();


    geometry.setNumberReaches( nReaches );
    geometry.setNumberJunctions( nJunctions );
    geometry.setNumberStorageAreas( nStorageArea );
    geometry.setNumberOfCoefs( nCoeficients );



    line = in.readLine();
    line = in.readLine();
    // lastIndexOf(text, 10) searches backward from index 10, so it matches only if the title
    // starts at index 10 or earlier. "Section - " is exactly 10 characters, so a title right after
    // that prefix starts at index 10 and is found.
    if( line.lastIndexOf( "Expansion and Contraction Coefficients",10 ) < 0 ) {
      System.out.println( "Reading Runfile: Unexpected Line");
      System.out.println( "Expected =  Expansion and Contraction Coefficients");
      System.out.println( "Input line =" + line);
      return false;
    }

    // Each line holds three (expansion, contraction, node) triples in fields idx*3 to idx*3+2. For
    // example, coefficient i = 4 falls on the line read at i = 3 and uses fields 3, 4 and 5.
    // getCoefs() is indexed up to nCoeficients - 1.
    for( int i = 0 ; i < nCoeficients; i++) {
      int idx = i % 3;
      if( idx == 0 ) {
        line = in.readLine();
      }
      geometry.getCoefs()[i].expansion = _format.parse(line, idx*3, 8).parseDouble();
      geometry.getCoefs()[i].contraction = _format.parse(line, (idx*3)+1, 8).parseDouble();
      geometry.getCoefs()[i].node = _format.parse(line, (idx*3)+2, 8).parseInt();

    }
      
    // noProblem is combined with &=, so a failed section does not stop the scan but makes the
    // final result false. The scan is capped at 100000 lines and stops early on the first node
    // line.
    boolean noProblem = true;
    for(int l=0; l<100000; l++) {
      line = in.readLine();
		if( line == null) {
			System.out.println("RunFileIO:readGeom - EOF on buffered reader");
			return false;
		}
        // The raw lines of the unsteady coefficient block are collected up to the next "Section"
        // line. That line stays in `line`, so the later checks in the same pass can recognize it
        // as the next section title.
        if(line.lastIndexOf( "Expansion and Contraction Coefficients (Unsteady)",10) >=0){
            for(int iexp=0; iexp<100000; iexp++){
				line = in.readLine();
			  	if(line.startsWith("Section") == true){
				  geometry.setContractionExpansionLinesList(linesContractionExpansion);
				  geometry.setHasContractionExpansion(true);
				  break;
			  	}	
			 	linesContractionExpansion.add(line);
		  	}	
		 }
			
        // The minor-loss block is handled the same way: raw lines up to the next section line,
        // which remains available to the checks below.
        if(line.lastIndexOf( "Minor Loss Coefficients (Geometry)",10) >=0){
			for(int iloss=0; iloss<100000; iloss++){
				line = in.readLine();
				if(line.startsWith("Section") == true){
					geometry.setMinorLossLinesList(linesMinorLoss);
					geometry.setHasMinorLoss(true);
				  	break;
			  	}
					
				linesMinorLoss.add(line);
		  	}
			
		}


        // Modified Puls lines are gathered the same way; the geometry flag is set only when the
        // closing section line is reached.
        if(line.lastIndexOf( "Modified Puls Routing",10) >=0){
			for(int ipuls=0; ipuls<100000; ipuls++){
				line = in.readLine();
				if(line.startsWith("Section") == true){
					geometry.setModPulsLinesList(linesModPuls);
					geometry.setHasModPuls(true);
				  	break;
			  	}
					
				linesModPuls.add(line);
		  	}
			
		}

      if( line.length() < 1 ) continue;
      if( line.lastIndexOf( "Junction Information",10) >=0) {
        // The junction reader consumes its own lines right after the title. Reach links are
        // placeholders until readReachBoundaries swaps in the real reaches.
        noProblem &= readJunctionInformation(in, geometry);
     }

      if( line.lastIndexOf( "Reach Boundaries",10) >=0) {
        // nProfiles is passed so that reaches with external boundaries can skip one boundary line
        // per profile.
        noProblem &= readReachBoundaries(in, geometry, nProfiles);
     }

      if( line.lastIndexOf( "Encroachment Data",10) >=0) {

        // Lines to buffer: one header line per encroachment, plus its per-profile lines at three
        // profiles per line. For example, with 2 encroachments and 7 profiles, 2 + (7/3)*2 + 2 = 8
        // lines. In HTab mode each encroachment has one data line, giving 2 + 2 = 4.
        int nReadLines = nEncroachment;
        if( _htabRun ) {
          nReadLines += nEncroachment;
        }
        else {
          nReadLines += (nProfiles/3)*nEncroachment;
          if( nProfiles % 3 > 0 ) nReadLines += nEncroachment;
        }
        _encroachmentLines.clear();
        // Lines are only stored here. They are parsed after the node loop, because each one refers
        // to a node number that does not exist yet at this point.
        for(int k=0; k<nReadLines; k++) {
          line = in.readLine();
          _encroachmentLines.add(line);
        }
      }


      if( line.lastIndexOf( "Roughness Change Factors",10) >=0) {
        if( (nRoughnessChange > 0) || (nSeasonalRoughness > 0) ){
          noProblem &= readFlowAndSeasonalRoughness(in, geometry, nRoughnessChange, nSeasonalRoughness);
        }
      }

      // lastIndexOf(text, 0) matches only when the line starts with the text. The first NODE, SA
      // or Conn line ends the scan and stays in `line` as the first node record.
      if( (line.lastIndexOf( "NODE",0) >= 0) ||
          (line.lastIndexOf( "SA",0) >= 0) ||
          (line.lastIndexOf( "Conn",0) >=0) ) {
         break;
      }
    }


    // idxSA counts storage-area nodes so the k-th type-8 node fills the k-th storage area created
    // in readReachBoundaries. lastNodeLine is kept only for the error output.
    int idxSA = 0;
	String lastNodeLine ="";
    String ident = "";
    int nodeNum = 0;
    for(int n=0; n<nNodes; n++) {
      // The first node reuses the line that ended the section scan; every later node reads a new
      // line. Section lines between node records are skipped by the loop below.
      if( n>0 ) line = in.readLine();

      while( line.indexOf( "Section" ) >= 0) {
		  line = in.readLine();
	  }

      // Node record layout: ident is a 4-character field and type the next 4-character field. The
      // reach name is 16 characters starting at column 8, the station is 8-character field 3, and
      // the log level is field 7.
      ident = _format.parse(line, 0, 4).parseString();

      int type = _format.parse(line, 1, 4).parseInt();
      String tmp = line.substring( 8, line.length() );
      String reachName = _format.parse(tmp, 0, 16).parseString();
      String station = _format.parse(line, 3, 8).parseString();
      int logLevel = _format.parse(line, 7, 8).parseInt();

      String specialName = "";
      // The special name is the 16-character field at index 4, columns 64 to 79. It is read only
      // when the line is longer than 64 characters and is otherwise empty.
      if( line.length()>64 ) specialName = _format.parse(line, 4, 16).parseString();
      // Node numbers are 1-based positions in file order. Connections, pump stations and buffered
      // encroachments refer to nodes by these numbers.
      nodeNum = n+1;

      // An ident outside NODE, SA, Conn and Pump stops the whole read with false after printing
      // the line and the previous node line.
      if( ! ( ident.equals("NODE") ||
            ident.equals("SA") ||
            ident.equals("Conn") ||
			ident.equals("Pump")) ){
        System.out.println( "line = " + line );
		System.out.println( "Last Node Line = " + lastNodeLine );
        return false;
      }
    lastNodeLine = line;
     Reach nodeReach = null;

  //******* Read Node Type 1  - CrossSection
  if( type == 1 ) {
      // The cross section is added to its reach before its lengths and sub-records are read. The
      // return value of readXSectionNode is not checked.
      XSection xSec = new XSection(station, nodeNum);
      xSec.nodeType = 1;
      nodeReach  = geometry.addNodeToReach( xSec );

      xSec.length_l  = _format.parse(line, 4, 8).parseDouble();
      xSec.length_m  = _format.parse(line, 5, 8).parseDouble();
      xSec.length_r  = _format.parse(line, 6, 8).parseDouble();


      xSec.logLevel = logLevel;
      xSec.specialName = specialName;
      
      xSec.type = type;
      xSec.nodeLine = line;

      readXSectionNode(in, xSec );

  }


  //******* Read Node Type 2  -  Culverts
  if( type == 2 ) {
      // Culvert node: the constructor takes the station and node number, and readCulvertsNode then
      // consumes the two bounding sections, the weir, the opening and, in HTab runs, the rating
      // curves.
      Culverts culverts = new Culverts( station, nodeNum );
      culverts.logLevel = logLevel;
      culverts.specialName = specialName;
      culverts.type = type;
      culverts.nodeLine = line;
      nodeReach  = geometry.addNodeToReach( culverts );

      readCulvertsNode(in, culverts );
  }

  //******* Read Node Type 3 -  Bridges

  if( type == 3 ) {
      // Bridge node: added to its reach first, then filled by readBridgeNode; its boolean result
      // is not used.
      Bridge bridge = new Bridge( station, nodeNum );
      bridge.logLevel = logLevel;
      bridge.specialName = specialName;

      bridge.type = type;
      bridge.nodeLine = line;
      nodeReach  = geometry.addNodeToReach( bridge );

      readBridgeNode(in, bridge);
  }

  //******* Read Node Type 4 - Multiple Openings, culverts and bridges

  if( type == 4 ) {
     // Multiple-opening node: bridges, culvert groups and conveyance openings together, read by
     // readMultOpenNode.
     MultOpen mult = new MultOpen( station, nodeNum );
      mult.logLevel = logLevel;
      mult.specialName = specialName;
   
      mult.type = type;
      mult.nodeLine = line;
      nodeReach  = geometry.addNodeToReach( mult );

     readMultOpenNode(in, mult);
  }

  //******* Read Node Type 5 - Inline Weirs, spillways and gates
  if( type == 5 ) {
    InlineWeir inlWeir = new InlineWeir( station, nodeNum );
      inlWeir.logLevel = logLevel;
      inlWeir.specialName = specialName;
   
      inlWeir.type = type;
      inlWeir.nodeLine = line;

      // The weir is added to its reach before readInlineWeirNode runs. That reader calls river()
      // and reach() when it builds an optimized gate, so it needs the node to be attached already.
      nodeReach  = geometry.addNodeToReach( inlWeir );

      readInlineWeirNode(in, inlWeir);
  }

  //******* Read Node Type 6 - Lateral Weir
  if( type == 6 ) {
    LateralWeir lw = new LateralWeir(station, nodeNum );
      lw.logLevel = logLevel;
      lw.specialName = specialName;
   
      lw.type = type;
      lw.nodeLine = line;

      nodeReach  = geometry.addNodeToReach( lw );

      // When the weir ends at a storage area, a non-special connection is registered from the weir
      // to storage area lwEnd, and the weir keeps a reference to that area. Storage areas already
      // exist because readReachBoundaries created them.
      readLateralWeirNode(in, lw );
			if(lw.hasSA){
					Connection conn = new Connection();
					conn.name = "LatCon";
					conn.upNode = lw;
					conn.dnNode = geometry.getStorageArea(lw.lwEnd);
					conn.isSpecial = false;
					geometry.addConnection(conn);
					lw.sa = (StorageArea)conn.dnNode;
			}
  }

  //*******  Node Type 7 - Lateral Rating Curve.
  if( type == 7 ) {
      // A lateral rating-curve node is only created and placed in its reach; no extra lines are
      // read for it here.
      LateralRC lrc = new LateralRC(station, nodeNum );
      lrc.nodeLine = line;
      lrc.specialName = specialName;

      lrc.type = type;

      nodeReach  = geometry.addNodeToReach( lrc );

  }

  //******* Read Node Type 8  - Storage Areas
  if( type == 8 ) {
      // idxSA is incremented first, so the first storage-area node fills storage area 1. The
      // node's special name becomes the area name.
      idxSA++;
      StorageArea sa = geometry.getStorageArea( idxSA );
      sa.logLevel = logLevel;
      sa.type = type;
      sa.name = specialName;
      sa.nodeNum = nodeNum;
      sa.nodeLine = line;
      readStorageArea(in, sa);
  }

  //******* Read Special Connections
  if( type == 9 ) {
    // Special culvert connection: its end node numbers are stored by the reader and resolved to
    // nodes after the loop, once every node exists.
    Connection conn = new Connection();
    conn.type = type;
    conn.name = specialName;
    conn.nodeNum = nodeNum;
    conn.nodeLine = line;
     readSpecialConnectionCulvert(in, conn);
    conn.isSpecial = true;
     geometry.addConnection( conn );

  }


  if( type == 10 ) {
    // Special inline-weir connection; its ends are resolved after the loop in the same way.
    Connection conn = new Connection();
    conn.type = type;
    conn.name = specialName;
    conn.nodeNum = nodeNum;
    conn.nodeLine = line;
     readSpecialConnectionInlineWeir(in, conn);
    conn.isSpecial = true;
     geometry.addConnection( conn );
  }

  //******* Read Pump Station
  if( type == 12 ) {

	PumpStation pumpStation = new PumpStation();
	pumpStation.type = type;
	pumpStation.name = specialName;
	pumpStation.nodeNum = nodeNum;
	pumpStation.nodeLine = line;

	// The pump station is added even when its data failed to parse. The failure is recorded in
	// noProblem and reported through the plan and standard output.
	boolean pumpOk = readPumpStation(in, pumpStation);
	noProblem &= pumpOk;

	  geometry.addPumpStation( pumpStation );

	if(!pumpOk){
		plan.printErrorMessage("\nError in reading HEC-RAS Runfile");
		String msg1 = "Error Reading pump station data for "+ pumpStation.name;
		System.out.println("\nError in reading HEC-RAS Runfile");
		System.out.println(msg1);
	}
  }
 	// The reach name from the node line fills in a reach whose name is empty or "unknown"; a reach
 	// that already has a name keeps it.
 	if( nodeReach != null ){
		if(nodeReach.getName().length() < 1 || nodeReach.getName().equalsIgnoreCase("unknown")){
			if( reachName.length() > 0) nodeReach.setReachName( reachName);
		}
	}

    }


    // Closes the wrapper reader; the finally block then closes the underlying reader inx as well.
    in.close();


    //******* Resolve the end nodes of special connections; both ends must be storage areas.
    List<Connection> connList = geometry.getConnectionList();
	// Every connection is checked before the method returns, so each offending connection adds its
	// messages. A null end node passes the type check.
	if( connList != null){
		if( connList.size()> 0) {
			boolean validConnection = true;
			Connection conn = null;
			for(int i=0; i < connList.size(); i++){
				conn = connList.get(i);
				if( conn == null ) continue;	
	     		if( conn.isSpecial ) {
			    	conn.upNode = geometry.node(conn.upNodeNumber);
					conn.dnNode = geometry.node(conn.dnNodeNumber);

					if( (conn.upNode!= null && conn.upNode.type() != 8) || (conn.dnNode!= null && conn.dnNode.type() != 8)) {
						plan.printErrorMessage("\nError in reading HEC-RAS Runfile");
						String msg1 = "In previous versions of RAS, storage area connections could be used between storage areas to cross sections and cross sections to cross sections.  In this version this connections " +
						"must be made with lateral structures.";
						plan.printErrorMessage("\n" + msg1);
						plan.printErrorMessage("  You must use HEC-RAS v.3.1 to convert Storage Area Connections");
						plan.printErrorMessage("\n");
						validConnection = false;
					}		
				}
			}
			if( ! validConnection ) return false;
		}

	}


	//***************************************
 
 	if(_encroachmentLines.size() > 0) {
		plan.clearEncroachmentList();
		noProblem &= readEncroachment(_encroachmentLines, plan, geometry, nEncroachment, sf_nProfiles, _htabRun );

	}
    // Any failure recorded with &= during the section scan, the node loop or the encroachment
    // parse ends the method with false.
    if( ! noProblem ) return false;
 
 
  }
  catch (IOException e) {
    // Only IOException is caught here; it is printed together with the last line read and turned
    // into false.
    System.out.println ("IOException with reading the Geometry  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return false;
  }
  finally {
    if( inx != null ) {
      try { inx.close(); } catch (IOException ex) { }
    }
  }

return true;
}

//****************************************************************************
private boolean readJunctionInformation(BufferedReader in, GeometryData geometry )
{
  // Placeholder reaches numbered 1 to nReaches let the junctions hold up- and downstream links by
  // reach number before the real reaches exist. readReachBoundaries later swaps in the real ones.
  // Any exception, such as a reach number out of range, makes the method return false.
  String line = "";
  try {

  int nUp;
  int nDown;
  Vector tmpReachList = new Vector();
  for(int i=0; i<geometry.getNumberReaches(); i++) {
    Reach empty_reach = new Reach();
    empty_reach._reachNumber = i+1;
    tmpReachList.addElement(empty_reach);
  }

  if(  geometry.getNumberJunctions() > 0) {
    for( int i = 0 ; i < geometry.getNumberJunctions(); i++) {

      line = in.readLine();

      // Junction header: momentum flag, upstream and downstream reach counts, optimize flag,
      // split-flow tolerance and unsteady standard-step flag.
      boolean is_Momentum = _format.parse(line, 0, 8).parseBoolean();
      nUp = _format.parse(line, 1, 8).parseInt();
      nDown = _format.parse(line, 2, 8).parseInt();
      boolean optJunc = _format.parse(line, 3, 8).parseBoolean();

      Junction junc = new Junction(is_Momentum, nUp, nDown);
      junc._number = i + 1;
      junc.tol_split_Q  = _format.parse(line, 4, 8).parseDouble();
      junc.is_un_std_step  = _format.parse(line, 5, 8).parseBoolean();
      junc.optimizeJunction = optJunc;

      int reachNo;

      for( int j = 0 ; j < nUp;  j++ ) {
        // Five (reach number, angle) pairs fit on a line, in fields idx*2 and idx*2+1. For
        // example, j = 7 has idx 2 and uses fields 4 and 5 of the second line. Reach numbers are
        // 1-based, hence elementAt(reachNo - 1).
        int idx = j%5;
        if( idx == 0) line = in.readLine();
        reachNo = _format.parse(line, idx*2, 8).parseInt();
        junc._reachAngleUp[j] = _format.parse(line, (idx*2)+1, 8).parseDouble();
        junc._upReaches[j] = (Reach)tmpReachList.elementAt(reachNo-1);
      }

      for( int j = 0 ; j < nDown; j++ ) {
        int idx = j%5;
        if( idx == 0) line = in.readLine();
        reachNo = _format.parse(line, idx*2, 8).parseInt();
        junc._reachAngleDown[j] = _format.parse(line, (idx*2)+1, 8).parseDouble();
        junc._downReaches[j] = (Reach)tmpReachList.elementAt(reachNo-1);
      }

      //--- read momentum equations
      if( is_Momentum )  {
        line = in.readLine();
        junc.sFType=_format.parse(line, 0, 8).parseInt();
        junc.add_F_to_M=_format.parse(line, 1, 8).parseBoolean();
        junc.add_W_to_M=_format.parse(line, 2, 8).parseBoolean();
        junc.tolerance=_format.parse(line, 3, 8).parseDouble();
        junc.tolerance_Ratio=_format.parse(line, 4, 8).parseDouble();
      }
      //---- Lengths of reaches
      for( int k = 0 ; k < junc._nXSections; k++) {
        // Reach lengths are three (left, middle, right) triples per line, repeated _nXSections
        // times, a count the Junction object holds.
        int idx = k%3;
        if( idx == 0) line = in.readLine();
        junc._reachLength_l[k] = _format.parse(line, idx*3, 8).parseDouble();
        junc._reachLength_m[k] = _format.parse(line, (idx*3)+1, 8).parseDouble();
        junc._reachLength_r[k] = _format.parse(line, (idx*3)+2, 8).parseDouble();
      }
      geometry.addJunction( junc);
    }
  }
  } catch (Exception e) {
    System.out.println ("Exception with reading Junction Information  "  + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return false;
  }

  return true;
}

//****************************************************************************
private boolean readReachBoundaries(BufferedReader in, GeometryData geometry,  int nProfiles )
{
  String line = "";
  try {

  int bc_up_type, bc_dn_type;


  //-------------------    Reach Boundaries

  geometry.clearStorageAreaList();
  // Empty storage areas are created up front. Boundary records here and type-8 nodes later look
  // them up by number and fill them in.
  for(int i=0; i<geometry.getNumberOfStorageAreas(); i++) {
    StorageArea empty_sa = new StorageArea();
    geometry.addStorageArea(empty_sa);
  }

  for(int i=0; i < geometry.getNumberReaches(); i++) {
    line = in.readLine();

    Reach reach = new Reach();
    reach.is_Up_Bound_Ext = _format.parse(line, 0, 8).parseBoolean();
    reach.is_Down_Bound_Ext  = _format.parse(line, 1, 8).parseBoolean();
    reach.start_Node  = _format.parse(line, 2, 8).parseInt();
    reach.end_Node = _format.parse(line, 3, 8).parseInt();
    reach.is_Up_Bound_SA  = _format.parse(line, 7, 8).parseBoolean();
    reach.is_Down_Bound_SA  = _format.parse(line, 8, 8).parseBoolean();
    // The river name is a 16-character field starting at column 40. Rivers are created the first
    // time their name appears, and each reach is added to its river in file order.
    String tmp = line.substring(40, line.length() );
    reach.riverName = _format.parse(tmp, 0, 16).parseString();
    reach._reachNumber = i+1;

    River river = geometry.getRiver(reach.riverName());
    if( river == null) {
      river = new River(geometry, reach.riverName());
      geometry.addRiver(river);
    }
    river.addReach(reach);


    //--- read up external boundaries

    if( reach.is_Up_Bound_Ext ) {
      // In non-HTab runs an external boundary has one line per profile. The first profile of
      // boundary type 4 is followed by a count line and two blocks of ten values per line. Only
      // the lines are skipped here; readReachBCs parses them for the flow.
      if( ! _htabRun ) {
        boolean have_Read_RTCRV = false;
        for(int j=0; j<nProfiles; j++ ) {
          line = in.readLine();
          bc_up_type = _format.parse(line, 0, 8).parseInt();
          if( bc_up_type == 4 && ! have_Read_RTCRV){
            have_Read_RTCRV = true;
            line = in.readLine();
            int nRTCurves = _format.parse(line, 0, 8).parseInt();
            // nlines is the count rounded up to whole lines of ten. For example, 23 points give
            // (23 - 1)/10 + 1 = 3 lines per block, so 6 lines are skipped.
            int nlines = (nRTCurves-1)/10 + 1;
            for(int k=0; k<nlines; k++) line = in.readLine();
            for(int k=0; k<nlines; k++) line = in.readLine();
          }
        }
      }
    }
    else {
      //--- read junction or node #
      if( reach.is_Up_Bound_SA ) {
        // An upstream storage-area boundary records the area and its optimize flag. It also adds a
        // connection whose upstream end is the area and whose downstream reach is this one.
        line = in.readLine();
        int saNumber = _format.parse(line, 0, 8).parseInt();
        reach.upStorageArea = geometry.getStorageArea(saNumber);
        reach.upStorageArea.optimizeSA = _format.parse(line, 1, 8).parseBoolean();

		  Connection conn = new Connection();
		  conn.upNode = reach.upStorageArea;
		  conn.dnReach = reach;
		  conn.isSpecial = false;
		  geometry.addConnection(conn);

      }
      else {
        // Otherwise the single line names the upstream junction by number. That junction must
        // already have been added by readJunctionInformation.
        line = in.readLine();
        int junc_number = _format.parse(line, 0, 8).parseInt();
    // get junction for this reach
       Junction junc =  geometry.getJunction(junc_number);
        reach.setUpJunction( junc );
      }
    }


    //--- read down external boundaries

    if( reach.is_Down_Bound_Ext ) {
      if( ! _htabRun ) {
        boolean have_Read_RTCRV = false;
        for(int j=0; j<nProfiles; j++ ) {
          line = in.readLine();
          bc_dn_type = _format.parse(line, 0, 8).parseInt();
          if( bc_dn_type == 4 && ! have_Read_RTCRV){
            have_Read_RTCRV = true;
            line = in.readLine();
            int nRTCurves = _format.parse(line, 0, 8).parseInt();
            int nlines = (nRTCurves-1)/10 + 1;
            for(int k=0; k<nlines; k++) line = in.readLine();
            for(int k=0; k<nlines; k++) line = in.readLine();
          }
        }
      }
    }
    else {
      //--- read junction or node #
      if( reach.is_Down_Bound_SA ) {
        // The downstream storage-area case mirrors the upstream one, with the reach as the
        // connection's upstream side and the area as its downstream end.
        line = in.readLine();
        int saNumber = _format.parse(line, 0, 8).parseInt();
        reach.downStorageArea = geometry.getStorageArea(saNumber);
        reach.downStorageArea.optimizeSA = _format.parse(line, 1, 8).parseBoolean();

		  Connection conn = new Connection();
		  conn.dnNode = reach.downStorageArea;
		  conn.upReach = reach;
		  conn.isSpecial = false;
		  geometry.addConnection(conn);


      }
      else {
        line = in.readLine();
        int junc_number = _format.parse(line, 0, 8).parseInt();
    // get junction for this reach
        Junction junc =  geometry.getJunction(junc_number);
        reach.setDownJunction( junc );
      }
    }
  }

  // Replaces each placeholder reach in every junction with the real reach of the same number, now
  // that all reaches are registered.
  for(int j=0; j<geometry.getNumberJunctions(); j++) {
    Junction junc = geometry.getJunction(j+1);
    for(int i=0; i<junc._upReaches.length; i++) {
      Reach tmpReach = junc._upReaches[i];
      junc._upReaches[i] = geometry.getReach( tmpReach.getReachNumber() );
    }
    for(int i=0; i<junc._downReaches.length; i++) {
      Reach tmpReach = junc._downReaches[i];
      junc._downReaches[i] = geometry.getReach( tmpReach.getReachNumber() );
    }
  }
  }
  catch (Exception e) {
    System.out.println ("Exception with reading Reach Boundaries  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return false;
  }

  return true;
}



//****************************************************************************
private boolean readEncroachment(ArrayList lines, PlanData plan, GeometryData geometry, int nEncrochment, int nProfiles, boolean isHtab )
{
  // Each encroachment is one header line (node number, equal-conveyance flag, left and right
  // offsets) followed by its per-profile triples, three profiles per line. With nProfiles = 7 that
  // is 1 + 3 lines, which matches the 4 lines per encroachment that readGeom buffered.
  String line = "";
  try {

  EncroachmentP encr;

  int iline = 0;
  for(int i=0; i<nEncrochment; i++) {
    line = (String)lines.get(iline);
    iline++;
    int nodeNum = _format.parse(line, 0, 8).parseInt();
	// The node must exist; its river, reach and station label the encroachment. Any failure here,
	// including a missing node, makes the method return false.
	RasNode node = geometry.node( nodeNum );
    encr = new EncroachmentP(node.river().name(), node.reach().name(), node.station(), nProfiles);
    encr.nodeNum = nodeNum;
    encr.is_k_equal = _format.parse(line, 1, 8).parseBoolean();
    encr.l_offset = _format.parse(line, 2, 8).parseDouble();
    encr.r_offset = _format.parse(line, 3, 8).parseDouble();

    for(int j=0; j<nProfiles; j++) {
      // Profile j uses fields 3*idx to 3*idx+2 of its line. For example, j = 4 uses fields 3, 4
      // and 5 of the second data line.
      int idx = j%3;
      if( idx == 0 ) {
        line = (String)lines.get(iline);
        iline++;
      }
      encr.method[j] = _format.parse(line, 3*idx, 8).parseInt();
      encr.val1[j] = _format.parse(line, (3*idx)+1, 8).parseDouble();
      encr.val2[j] = _format.parse(line, (3*idx)+2, 8).parseDouble();
    }
    plan.addEncroachment( encr );
  }

  lines.clear();
  }
  catch (Exception e) {
    System.out.println ("Exception reading Plan Encroachment Data  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return false;
  }
  return true;
}

//****************************************************************************
private boolean readFlowAndSeasonalRoughness(BufferedReader in, GeometryData geometry, int nRoughnessChange, int nSeasonalRoughness )
{
  String line = "";
  try {

  line = in.readLine();
  // The first line after the section title must contain this sub-heading; otherwise false is
  // returned before any record is read.
  if( line.indexOf("Flow and Seasonal Roughness Factors (geometry)" ) < 0 ) {
    System.out.println( "Expecting line be Flow and Seasonal Roughness Factors (geometry)  " );
    System.out.println("line = " + line);
    return false;
  }
  int npts;

  if( nRoughnessChange > 0) {
    Vector roughnessChangeList = new Vector();
    for( int i=0; i<nRoughnessChange; i++) {
      line = in.readLine();
      // Each flow-roughness record is a header with the up and down node numbers and the point
      // count, followed by npts flow/factor pairs read by RasIO.readXY.
      int upNode = _format.parse(line, 0, 8).parseInt();
      int dnNode  = _format.parse(line, 1, 8).parseInt();
      npts = _format.parse(line, 2, 8).parseInt();

      RoughnessChangeFactor cf = new RoughnessChangeFactor();
      cf.isGeometryData = true;
      cf.upNodeNumber = upNode;
      cf.dnNodeNumber = dnNode;
      cf.q = new double[npts];
      cf.factor = new double[npts];
      RasIO.readXY( in, npts, cf.q, cf.factor);
      roughnessChangeList.add( cf );
    }
    geometry.setRoughnessChangeList( roughnessChangeList );
  }

  if( nSeasonalRoughness > 0 ) {
    Vector seasonalRoughnessList = new Vector();
    for(int i=0; i<nSeasonalRoughness; i++) {
      line = in.readLine();
      // Seasonal records have the same header, but each point is on its own line as month, day and
      // factor.
      int upNode = _format.parse(line, 0, 8).parseInt();
      int dnNode  = _format.parse(line, 1, 8).parseInt();
      npts = _format.parse(line, 2, 8).parseInt();

      SeasonalRoughness cf = new SeasonalRoughness();
      cf.isGeometryData = true;
      cf.upNodeNumber = upNode;
      cf.dnNodeNumber = dnNode;
      cf.factors = new double[npts];
      cf.month = new int[npts];
      cf.dayOfMonth = new int[npts];
      for(int k=0; k<npts; k++ ){
        line = in.readLine();
        cf.month[k] = _format.parse(line, 0, 8).parseInt();
        cf.dayOfMonth[k] = _format.parse(line, 1, 8).parseInt();
        cf.factors[k] = _format.parse(line, 2, 8).parseDouble();
      }
      seasonalRoughnessList.add( cf );
    }
    geometry.setSeasonalRoughnessList( seasonalRoughnessList );
  }
  }
  catch (Exception e) {
    System.out.println ("Exception reading Flow and Seasonal Roughness Factors (geometry)  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return false;
  }

  return true;
}

//****************************************************************************
private boolean readXSectionNode( BufferedReader in, XSection xSec )
{
  // Reads one cross-section record in fixed order: the sub-sections, a required Manning header and
  // data, then the levee/channel line, blocks, ineffective areas and the flag-dependent lines. It
  // returns false if anything fails; the optional parts must come in exactly this order. Raw lines
  // from the levee line onward are also kept in inputLines.
  String line = "";
  try {



  int nsec = 0, npts = 0, idx;
  Section section;

  // The first line gives the number of sub-sections and the Priessman-slot flag. Each sub-section
  // starts with its own point-count line.
  line = in.readLine();
  nsec  = _format.parse(line, 0, 8).parseInt();
  xSec.isPriessmanSlot = _format.parse(line, 1, 8).parseBoolean();

  for( int i = 0 ; i < nsec; i++) {
    line = in.readLine();
    npts  = _format.parse(line, 0, 8).parseInt();
    section = readSection(in, npts );

    xSec.addSection( section );
  }


  int nMann;
  line = in.readLine();
  // The Manning section must start the line (lastIndexOf(text, 0)); if it does not, the method
  // returns false and leaves the reader after that line.
  if( line.lastIndexOf( "Section - XS Manning's/Roughness Data", 0) < 0 ) return false;

  line = in.readLine();
  nMann = _format.parse(line, 0, 8).parseInt();
  xSec.setManningArray( nMann );
  xSec.isK = _format.parse(line, 1, 8).parseBoolean();
  xSec.is_Verticaln = _format.parse(line, 2, 8).parseBoolean();
  xSec.nVerticalN   = _format.parse(line, 3, 8).parseInt();

  // nMann station/value pairs fill the arrays sized by setManningArray on the line above.
  RasIO.readXY(in, nMann, xSec.mann_sta, xSec.mann_val );

  xSec.inputLines = new ArrayList<String>();
  line = in.readLine();
  xSec.inputLines.add( line);
  xSec.levee_sta_l = _format.parse(line, 0, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
  xSec.levee_elev_l = _format.parse(line, 1, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
  xSec.levee_sta_r = _format.parse(line, 2, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
  xSec.levee_elev_r = _format.parse(line, 3, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
  xSec.is_levee_l = _format.parse(line, 4, 8).parseBoolean();
  xSec.is_levee_r = _format.parse(line, 5, 8).parseBoolean();
  xSec.chan_sta_l = _format.parse(line, 6, 8).parseDouble();
  xSec.chan_sta_r = _format.parse(line, 7, 8).parseDouble();
  xSec.is_q_dist     = _format.parse(line, 8, 8).parseBoolean();
  xSec.is_ice = _format.parse(line, 9, 8).parseBoolean();

  int nblocks, nRCPoints;
  boolean isFloatDebris = false;
  // Field 0 counts the blocks, field 1 the rating-curve points, and field 2 flags floating debris,
  // which is read much later.
  line = in.readLine();
  xSec.inputLines.add( line);
  nblocks = _format.parse(line, 0, 8).parseInt();
  nRCPoints = _format.parse(line, 1, 8).parseInt();
  isFloatDebris = _format.parse(line, 2, 8).parseBoolean();

      // When present, the rating-curve points and their leading line are kept only as raw text in
      // inputLines.
      if( nRCPoints > 0 ) {
        line = in.readLine();
        xSec.inputLines.add( line);
        RasIO.readXY(in, nRCPoints, xSec.inputLines);
      }

  for( int i = 0 ; i < nblocks; i++) {
    // Three (start, end, elevation) blocks per line. For example, block i = 4 falls on the line
    // read at i = 3 and uses fields 3, 4 and 5.
    idx = i%3;
    if( idx == 0 ) {
        line = in.readLine();
            xSec.inputLines.add( line);
    }

    XSection.XSecBlock block = xSec.new XSecBlock();
    block.startSta = _format.parse(line, idx*3, 8).parseDouble();
    block.endSta = _format.parse(line, idx*3 + 1, 8).parseDouble();
    block.elev = _format.parse(line, idx*3 + 2, 8).parseDouble();

    xSec.addEncroachment( block );

  }


  //  Ineffective Flow Areas
  line = in.readLine();
        xSec.inputLines.add( line);
  int nIneff = _format.parse(line, 0, 8).parseInt();
   xSec.isPilot  = _format.parse(line, 1, 8).parseBoolean();

  // Ineffective flow areas take one line each, with a permanence flag in field 3.
  for(int i=0; i<nIneff; i++) {
  line = in.readLine();
        xSec.inputLines.add( line);

    XSection.XSecBlock block = xSec.new XSecBlock();
    block.startSta = _format.parse(line, 0, 8).parseDouble();
    block.endSta  = _format.parse(line, 1, 8).parseDouble();
    block.elev   = _format.parse(line, 2, 8).parseDouble();

    block.permanent  = _format.parse(line, 3, 8).parseBoolean();

    xSec.addIneffectiveFlow(block);

  }

  // The flag-dependent lines follow in this order: velocity distribution, ice (two lines),
  // floating debris, pilot channel, then the HTab line. Each is read only when its flag, set
  // above, is true.
  if( xSec.is_q_dist ) {
    line = in.readLine();
            xSec.inputLines.add( line);
    _format.parse(line, 0, 8).parseInt();
    xSec.vdist_lob  = _format.parse(line, 1, 8).parseInt();
    xSec.vdist_chan  = _format.parse(line, 2, 8).parseInt();
    xSec.vdist_rob  = _format.parse(line, 3, 8).parseInt();
  }

  if( xSec.is_ice ) {
    Ice ice = new Ice();
    line = in.readLine();
            xSec.inputLines.add( line);
    ice.thickness[0] = _format.parse(line, 0, 8).parseDouble();
    ice.thickness[1] = _format.parse(line, 1, 8).parseDouble();
    ice.thickness[2] = _format.parse(line, 2, 8).parseDouble();
    ice.mann[0] = _format.parse(line, 3, 8).parseDouble();
    ice.mann[1] = _format.parse(line, 4, 8).parseDouble();
    ice.mann[2] = _format.parse(line, 5, 8).parseDouble();

    line = in.readLine();
            xSec.inputLines.add( line);
    ice.specificGrav = _format.parse(line, 0, 8).parseDouble();
    ice.frictionAngle  = _format.parse(line, 1, 8).parseDouble();
    ice.porosity = _format.parse(line, 2, 8).parseDouble();
    ice.k1  = _format.parse(line, 3, 8).parseDouble();
    ice.maxMeanVel = _format.parse(line, 4, 8).parseDouble();
    ice.jamIs_OB = _format.parse(line, 5, 8).parseBoolean();
    ice.jamIs_Channel = _format.parse(line, 6, 8).parseBoolean();
    ice.cohesion = _format.parse(line, 7, 8).parseDouble();
    ice.fixedMann = _format.parse(line, 8, 8).parseBoolean();
    xSec._ice =   ice;
  }

  xSec.nFloatDebris = 0;
  if( isFloatDebris ) {

        line = in.readLine();
            xSec.inputLines.add( line);
      // The debris count on its own line is followed by one line per debris entry, stored in a
      // fresh array.
      xSec.nFloatDebris = _format.parse(line, 0, 8).parseInt();
      FloatDebris[] fb = new FloatDebris[xSec.nFloatDebris];
      for(int i=0; i< xSec.nFloatDebris; i++){
    line = in.readLine();
            xSec.inputLines.add( line);
        fb[i] = new FloatDebris();
        fb[i].station = _format.parse(line, 0, 8).parseDouble();
        fb[i].height  = _format.parse(line, 1, 8).parseDouble();
        fb[i].width = _format.parse(line, 2, 8).parseDouble();
        fb[i].invert   = _format.parse(line, 3, 8).parseDouble();
      }
      xSec.floatDebris = fb;
  }
  if( xSec.isPilot ) {
    line = in.readLine();
            xSec.inputLines.add( line);
    xSec.pilot_Invert = _format.parse(line, 0, 8).parseDouble();
    xSec.pilot_Width = _format.parse(line, 1, 8).parseDouble();
    xSec.pilot_nVal = _format.parse(line, 2, 8).parseDouble();
  }

  // The HTab line gives the table's start elevation, increment and point count. Unlike the lines
  // above, it is not added to inputLines.
  if( _htabRun ) {
    line = in.readLine();
        xSec.hTab_StartEL = _format.parse(line, 0, 8).parseDouble();
        xSec.hTab_Increment = _format.parse(line, 1, 8).parseDouble();
        xSec.hTab_nPoints = _format.parse(line, 2, 8).parseInt();
  }

  xSec.trimLists();
  }
  catch (Exception e) {
    System.out.println ("Exception with reading the XSection  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return false;
  }
  return true;
}

//****************************************************************************
private boolean readCulvertsNode(BufferedReader in, Culverts culverts )
{
  String line = "";
  try {

  XSection xSec;

  // A culvert record starts with the HTab parameters in HTab runs. Then come the upstream and
  // downstream sections, the weir, the culvert opening and, in HTab runs, the rating curves, in
  // exactly this order.
  if( _htabRun ) {
    culverts.htabParam = readHTabIBParam(in );
  }
  xSec = new XSection();
  xSec.nodeType = 2;
   readXSectionNode(in, xSec );
  culverts.xSec_up = xSec;

  xSec = new XSection();
  xSec.nodeType = 2;
   readXSectionNode(in, xSec );
  culverts.xSec_dn = xSec;

  culverts.weir = readWeir(in );
  culverts.culvertOpening  = readCulvertOpening(in );

  if( _htabRun ) {
    culverts.rcSet = readRatingCurveSet(in );
  }
  }
  catch (Exception e) {
    System.out.println ("Exception with reading Culvert  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return false;
  }


  return true;
}

//****************************************************************************
private CulvertOpening readCulvertOpening(BufferedReader in )
{
  String line = "";
  try {

  Culvert culvert;

  CulvertOpening culvertOpening = new CulvertOpening();
  line = in.readLine();

  // Opening line: the culvert count, the upstream, deck and downstream lengths, and the minimum
  // channel inverts in fields 7 and 8. Fields 4 to 6 are not read.
  culvertOpening.nCulverts = _format.parse(line, 0, 8).parseInt();
  culvertOpening.len_Up  = _format.parse(line, 1, 8).parseDouble();
  culvertOpening.len_Deck    = _format.parse(line, 2, 8).parseDouble();
  culvertOpening.len_Ds   = _format.parse(line, 3, 8).parseDouble();
  culvertOpening.min_chan_inv1 = _format.parse(line, 7, 8).parseDouble();
  culvertOpening.min_chan_inv2  = _format.parse(line, 8, 8).parseDouble();

  culvert = null;
  // The list is cleared first, and then nCulverts records are appended in file order.
  culvertOpening.clearCulvertList();

  //--- each culvert
  for( int ic = 0 ; ic < culvertOpening.nCulverts; ic++) {
    culvert = readCulvert(in);
    culvertOpening.addCulvert( culvert );
  }

  return culvertOpening;
  }
  catch (Exception e) {
    System.out.println ("Exception with reading Culvert  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return null;
  }
}

//****************************************************************************
private boolean readBridgeNode(BufferedReader in, Bridge bridge )
{
  String line = "";
  try {

  XSection xSec;

  if( _htabRun ) {
    bridge.htabParam = readHTabIBParam(in );
  }
  // Two deck-top cross sections are read, index 0 first, each as a full cross-section record.
  for(int updn=0; updn<2; updn++) {    
    xSec = new XSection();
    xSec.nodeType = 3;
     readXSectionNode(in, xSec );
    bridge.deckTopXSec[updn] = xSec;
  }


  bridge.weir = readWeir(in );

  bridge.bridgeOpening   = readBridgeOpening(in);


  if( _htabRun )
    bridge.rcSet = readRatingCurveSet(in );
	  }
  catch (Exception e) {
    System.out.println ("Exception with reading Bridge  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return false;
  }


  return true;
}

//****************************************************************************
private BridgeOpening readBridgeOpening(BufferedReader in)
{
  String line = "";
  try {

  XSection xSec;

  BridgeOpening bridgeOpening = new BridgeOpening();
  line = in.readLine();



  // The first of three fixed lines: pier flag, method, low chord, orifice coefficients,
  // orifice-table flag and standard-step settings.
  bridgeOpening.is_Pier   = _format.parse(line, 0, 8).parseBoolean();
  bridgeOpening.method  = _format.parse(line, 1, 8).parseInt();
  bridgeOpening.low_Cord  = _format.parse(line, 2, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
  bridgeOpening.subInOutCd   = _format.parse(line, 3, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
  bridgeOpening.subInCd = _format.parse(line, 4, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
  bridgeOpening.useOrificeTable  = _format.parse(line, 5, 8).parseBoolean();
  bridgeOpening.stdStepTol  = _format.parse(line, 6, 8).parseDouble();
  bridgeOpening.tol_Ratio = _format.parse(line, 7, 8).parseDouble();
  bridgeOpening.stdStepNTrial  = _format.parse(line, 8, 8).parseInt();


  line = in.readLine();
  bridgeOpening.do_Low_Step = _format.parse(line, 0, 8).parseBoolean();
  bridgeOpening.do_Yarnell = _format.parse(line, 1, 8).parseBoolean();
  bridgeOpening.do_WSPro = _format.parse(line, 2, 8).parseBoolean();
  bridgeOpening.do_High_Step  = _format.parse(line, 3, 8).parseBoolean();
  bridgeOpening.do_Momentum  = _format.parse(line, 4, 8).parseBoolean();
  bridgeOpening.pressCriteriaEG  = _format.parse(line, 5, 8).parseDouble();



  line = in.readLine();

  bridgeOpening.len_Ds   = _format.parse(line, 0, 8).parseDouble();
  bridgeOpening.len_Deck    = _format.parse(line, 1, 8).parseDouble();
  bridgeOpening.len_Up  = _format.parse(line, 2, 8).parseDouble();

  bridgeOpening.add_F_to_M   = _format.parse(line, 3, 8).parseBoolean();
  bridgeOpening.add_W_to_M   = _format.parse(line, 4, 8).parseBoolean();
  bridgeOpening.useCriticalUS   = _format.parse(line, 5, 8).parseBoolean();

  // The WSPro block is present only when its flag is set. It takes four lines and overwrites
  // len_Deck from the third fixed line.
  if( bridgeOpening.do_WSPro ) {
    line = in.readLine();
    BridgeOpening.WSPRO wspro = bridgeOpening.new WSPRO();

    bridgeOpening.len_Deck    = _format.parse(line, 0, 8).parseDouble();
    bridgeOpening.weir.skew  = _format.parse(line, 1, 8).parseDouble();
    wspro.el_Top_L  = _format.parse(line, 2, 8).parseDouble();
    wspro.el_Top_R  = _format.parse(line, 3, 8).parseDouble();
    wspro.el_Toe_L  = _format.parse(line, 4, 8).parseDouble();
    wspro.el_Toe_R  = _format.parse(line, 5, 8).parseDouble();
    bridgeOpening.weir.upSideSlope  = _format.parse(line, 6, 8).parseDouble();
    bridgeOpening.weir.upSideSlope  = _format.parse(line, 7, 8).parseDouble();
    wspro.slope = _format.parse(line, 8, 8).parseDouble();
    wspro.slope = _format.parse(line, 9, 8).parseDouble();


    line = in.readLine();
    wspro.width = _format.parse(line, 0, 8).parseDouble();
    wspro.width = _format.parse(line, 1, 8).parseDouble();
    wspro.wwRadius = _format.parse(line, 2, 8).parseDouble();
    wspro.wwAngle = _format.parse(line, 3, 8).parseDouble();
    wspro.wwWidth = _format.parse(line, 4, 8).parseDouble();
    wspro.gbLength = _format.parse(line, 5, 8).parseDouble();
    wspro.gbOffset = _format.parse(line, 6, 8).parseDouble();
    wspro.gbAngle = _format.parse(line, 7, 8).parseDouble();
    wspro.useWSProTables = _format.parse(line, 8, 8).parseBoolean();

    line = in.readLine();
    wspro.centroidSta = _format.parse(line, 0, 8).parseDouble();
    wspro.type = _format.parse(line, 1, 8).parseInt();
    wspro.type = _format.parse(line, 2, 8).parseInt();
    wspro.isPiers = _format.parse(line, 3, 8).parseBoolean();
    wspro.isPiles = _format.parse(line, 4, 8).parseBoolean();
    wspro.isSpurDike = _format.parse(line, 5, 8).parseBoolean();
    wspro.isStraight = _format.parse(line, 6, 8).parseBoolean();
    wspro.is_Sf_GeomMean = _format.parse(line, 7, 8).parseBoolean();

    line = in.readLine();
    wspro.use_CE[0] = _format.parse(line, 0, 8).parseBoolean();
    wspro.use_CE[1] = _format.parse(line, 1, 8).parseBoolean();
    wspro.use_CE[2] = _format.parse(line, 2, 8).parseBoolean();
    wspro.use_CE[3] = _format.parse(line, 3, 8).parseBoolean();
    wspro.use_CE[4] = _format.parse(line, 4, 8).parseBoolean();
    wspro.is_sta_as_set = _format.parse(line, 5, 8).parseBoolean();

    bridgeOpening.wspro = wspro;
  }



  // The pier line exists only when is_Pier is set. It also carries the per-side flags that decide
  // whether deckWithPiers is read below.
  if( bridgeOpening.is_Pier ) {
    line = in.readLine();
    bridgeOpening.kVal = _format.parse(line, 0, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
    bridgeOpening.cd = _format.parse(line, 1, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
    bridgeOpening.up_DeckHasPiers = _format.parse(line, 2, 8).parseBoolean();
    bridgeOpening.dn_DeckHasPiers = _format.parse(line, 3, 8).parseBoolean();
  }

  //-- read up and down stream data

  int nclip;

  // For each side in turn: a cross section, the colinear section, and with piers the pier section
  // plus clipping pairs. Then come the deck bottom and, for flagged sides, the deck with piers.
  for(int updn=0; updn<2; updn++) {
    xSec = new XSection();
    xSec.nodeType = 3;

    readXSectionNode(in, xSec );
    bridgeOpening.insideXSec[updn] = xSec;

    line = in.readLine();
    nclip  = _format.parse(line, 0, 8).parseInt();

    bridgeOpening.colinearSection[updn] = readSection(in, nclip);

    if( bridgeOpening.is_Pier ) {
      line = in.readLine();
      int npts = _format.parse(line, 0, 8).parseInt();
      bridgeOpening.pierSection[updn] = readSection(in, npts);

      line = in.readLine();
      npts  = _format.parse(line, 0, 8).parseInt();
      bridgeOpening.pierClip[updn] = bridgeOpening. new PierClipping( npts );
      RasIO.readXY(in, npts, bridgeOpening.pierClip[updn].sta_l, bridgeOpening.pierClip[updn].sta_r);
    }

    line = in.readLine();
    int npts  = _format.parse(line, 0, 8).parseInt();
    bridgeOpening.deckBottom[updn] = readSection(in, npts);

    // && binds tighter than ||, so each side tests only its own flag: side 0 needs up_DeckHasPiers
    // and side 1 needs dn_DeckHasPiers.
    if( updn == 0 && bridgeOpening.up_DeckHasPiers ||
			updn == 1 && bridgeOpening.dn_DeckHasPiers ){
      line = in.readLine();
      npts  = _format.parse(line, 0, 8).parseInt();
      bridgeOpening.deckWithPiers[updn] = readSection(in, npts);
    }


  }

  line = in.readLine();
  bridgeOpening.nPierInOpening  = _format.parse(line, 0, 8).parseInt();
  if( bridgeOpening.nPierInOpening  > 0 )
    bridgeOpening.pierInOpeningLines = new ArrayList<String>();
  
  // Pier-in-opening data is kept only as raw lines. For each pier and side there is a count line
  // plus one line per five points; for example, 12 points give lines at points 0, 5 and 10.
  for(int i=0; i<bridgeOpening.nPierInOpening; i++) {
    for(int updn=0; updn<2; updn++) {
      line = in.readLine();
      bridgeOpening.pierInOpeningLines.add( line );
      int npts  = _format.parse(line, 0, 8).parseInt();

      for(int ipt=0; ipt<npts; ipt++){
		int icol = ipt % 5;
		if( icol == 0 ) {
			line = in.readLine();
			bridgeOpening.pierInOpeningLines.add( line );
		}
      }
    }
  }

  return bridgeOpening;
  }
  catch (Exception e) {
    System.out.println ("Exception with reading Bridge  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return null;
  }
}

//****************************************************************************
private boolean readMultOpenNode(BufferedReader in, MultOpen mult )
{
  String line = "";
  try {

  XSection xSec;
  BCOpening bcOpening;

  if( _htabRun ) {
    mult.htabParam = readHTabIBParam( in );
  }

  // The three opening counts size the node's arrays through initOpenings before any opening data
  // is read.
  line = in.readLine();
  int nBridgeOpenings = _format.parse(line, 0, 8).parseInt();
  int nCulvertGroups  = _format.parse(line, 1, 8).parseInt();
  int nConveyances  = _format.parse(line, 2, 8).parseInt();
  mult.initOpenings( nBridgeOpenings, nCulvertGroups, nConveyances);


  for(int updn=0; updn<2; updn++) {
    xSec = new XSection();
    xSec.nodeType = 3;

    readXSectionNode(in, xSec );
    mult.deckTopXSec[updn] = xSec;
  }


  //-- read weir data
  
  int nopen = nBridgeOpenings + nCulvertGroups + nConveyances;
  // At least one weir record is always present. For example, 0 bridges, 0 culvert groups and 2
  // conveyances still read 1 weir.
  int nweir =  Math.max( nBridgeOpenings+nCulvertGroups, 1 );

  for(int i=0; i<nweir; i++) {
    mult.weirs[i] = readWeir(in );
  }

  //-- read opening data
  int otype;

  mult.openingsList.removeAllElements();
  // A header line per opening, where type 1, 2 or 3 selects the placeholder class. Any other type
  // stops the read with false, leaving the reader part-way through the node.
  for( int i=0; i<nopen; i++) {
    line = in.readLine();
    otype  = _format.parse(line, 0, 8).parseInt();

    if( otype == 1 )
      bcOpening = new BCOpening();
    else
      if( otype == 2 )
        bcOpening = new CulvertOpening();
      else
        if( otype == 3)
          bcOpening = new BridgeOpening();
        else
          return false;

    bcOpening.up_staL = _format.parse(line, 1, 8).parseDouble();
    bcOpening.up_staR = _format.parse(line, 2, 8).parseDouble();
    bcOpening.dn_staL = _format.parse(line, 3, 8).parseDouble();
    bcOpening.dn_staR = _format.parse(line, 4, 8).parseDouble();
    mult.openingsList.addElement(bcOpening);
  }

  // Detail records come in three passes over the list: first the lengths of every type-1 opening,
  // then every culvert opening, then every bridge opening. The file groups them this way, not in
  // opening order.
  for(int i=0; i<nopen; i++) {
    bcOpening = (BCOpening)mult.openingsList.elementAt(i);
    if( bcOpening.openingType == 1 ) {
      line = in.readLine();

      bcOpening.len_Ds    = _format.parse(line, 0, 8).parseDouble();
      bcOpening.len_Deck    = _format.parse(line, 1, 8).parseDouble();
      bcOpening.len_Up    = _format.parse(line, 2, 8).parseDouble();

    }
  }

  for(int i=0; i<nopen; i++) {
    bcOpening = (BCOpening)mult.openingsList.elementAt(i);
    if( bcOpening.openingType == 2 ) {
      // The full culvert opening replaces its placeholder at the same index and keeps the stations
      // read from the opening header.
      CulvertOpening co = readCulvertOpening(in );
      co.up_staL  = bcOpening.up_staL;
      co.up_staR  = bcOpening.up_staR;
      co.dn_staL  = bcOpening.dn_staL;
      co.dn_staR  = bcOpening.dn_staR;
      mult.openingsList.setElementAt(co,i);
    }
  }

  for(int i=0; i<nopen; i++) {
    bcOpening = (BCOpening)mult.openingsList.elementAt(i);
    if( bcOpening.openingType == 3 ) {
      BridgeOpening bo = readBridgeOpening(in);
      bo.up_staL  = bcOpening.up_staL;
      bo.up_staR  = bcOpening.up_staR;
      bo.dn_staL  = bcOpening.dn_staL;
      bo.dn_staR  = bcOpening.dn_staR;
      mult.openingsList.setElementAt(bo,i);

    }
  }
  if( _htabRun )
    mult.rcSet = readRatingCurveSet(in );
  }
  catch (Exception e) {
    System.out.println ("Exception with reading  MultOpen  " + e);
    System.out.println ("line = " + line );
    return false;
  }


  return true;
}

//****************************************************************************
private boolean readInlineWeirNode(BufferedReader in, InlineWeir inlWeir )
{
  String line = "";
  try {

  XSection xSec;

  // The weir record comes first; the parameter line after it gives the gate count and the
  // upstream, deck and downstream lengths.
  inlWeir.weir = readWeir(in );
  line = in.readLine();

  inlWeir.isGate  = _format.parse(line, 0, 8).parseBoolean();
  inlWeir.nGate  = _format.parse(line, 1, 8).parseInt();
  inlWeir.length_us  = _format.parse(line, 2, 8).parseDouble();
  inlWeir.length_deck  = _format.parse(line, 3, 8).parseDouble();
  inlWeir.length_ds  = _format.parse(line, 4, 8).parseDouble();


  boolean bDum  = _format.parse(line, 5, 8).parseBoolean();
  inlWeir.pilotFlow  = _format.parse(line, 6, 8).parseDouble();
  bDum  = _format.parse(line, 7, 8).parseBoolean();
  inlWeir.hasOptimizedGates  = _format.parse(line, 8, 8).parseBoolean();

  inlWeir.weir.dist = inlWeir.length_us;
  inlWeir.weir.wd   = inlWeir.length_deck;
  // The total length is the sum of the three lengths. For example, 20 upstream, 5 deck and 10
  // downstream give 35.
  inlWeir.length_m = inlWeir.length_ds + inlWeir.length_us + inlWeir.length_deck;


  line = in.readLine();

  // The gate-data section line must follow even when the weir has no gates; otherwise the method
  // returns false.
  if( ! line.startsWith( "Section - Gate Data" )) {
    System.out.println ("readInlineWeirNode: Expecting to read Section - Gate Data");
    System.out.println( "line = " + line );
    return false;
  }

  int nOpen = 0;
  if( inlWeir.isGate ) {
    Gate gate = null;
    inlWeir.clearGateList();
    for( int ig=0; ig < inlWeir.nGate ; ig++) {
        gate = readGate(in, false);
        inlWeir.addGate( gate );
    }
  }

  // The optimized-gate block holds a reference node line and then sf_nProfiles target
  // water-surface values. It depends on this node already being in a reach, which readGeom
  // ensures.
  if( inlWeir.hasOptimizedGates ){

	OptimizedGate opgate = new OptimizedGate(inlWeir.river().name(), inlWeir.reach().name(), inlWeir.station() );
	line = in.readLine();
	opgate.refNodeNumber = _format.parse(line, 0, 8).parseInt();
	_format.parse(line, 1, 8).parseDouble();
	double wselev[] = new double[sf_nProfiles];
	RasIO.readX( in, sf_nProfiles, wselev );
	opgate.targetWS = wselev;
	inlWeir.tmpOptimizedGate = opgate;
  }

  // The trailing cross section is read last, as node type 5.
  xSec = new XSection();
  xSec.nodeType = 5;
  readXSectionNode(in, xSec );
  inlWeir.xSection = xSec;
  }
  catch (Exception e) {
    System.out.println ("Exception with reading  InlineWeir  " + e);
    System.out.println ("line = " + line );
    return false;
  }


  return true;
}

//****************************************************************************
private boolean readLateralWeirNode( BufferedReader inbf, LateralWeir lw )
{
  // The cast requires the caller to pass a RasRunFileReader, as readGeom does, because this reader
  // steps back through lines with backspace.
  RasRunFileReader in = (RasRunFileReader)inbf;
  String line = "";
  try {
   lw.weir = readWeir(in );

  line = in.readLine();

    lw.beginningLines = new ArrayList<String>();
          lw.beginningLines.add(line);
  lw.weir.coef_Of_Q  = _format.parse(line, 0, 8).parseDouble();
  _format.parse(line, 1, 8).parseInt();
  lw.useWSCriteria  = _format.parse(line, 2, 8).parseBoolean();
  int lmr  = _format.parse(line, 3, 8).parseInt();
  lw.weir.dist  = _format.parse(line, 4, 8).parseDouble();

  lw.isGate = _format.parse(line, 5, 8).parseBoolean();
  lw.nGate = _format.parse(line, 6, 8).parseInt();
  lw.optimizeWeir  = _format.parse(line, 7, 8).parseBoolean();
  lw.splitFlowRatio = _format.parse(line, 8, 8).parseDouble();

	lw.hasCulverts = _format.parse(line, 9, 8).parseBoolean();
	lw.isHager = _format.parse(line, 10, 8).parseBoolean();
	lw.isHagerSlope = _format.parse(line, 10, 8).parseBoolean();
	lw.isHagerAngle = _format.parse(line, 10, 8).parseBoolean();
  // lmr codes 2, 3 and 4 map to positions 0, 1 and 3. Any other code leaves position unchanged.
  if( lmr == 2 ) lw.position = 0;
  if( lmr == 3 ) lw.position = 1;
  if( lmr == 4 ) lw.position = 3;


  line = in.readLine();

          lw.beginningLines.add(line);
  lw.hasSA = _format.parse(line, 0, 8).parseBoolean();
  lw.hasRiver = _format.parse(line, 2, 8).parseBoolean();
  // lwEnd comes from field 1 for a storage-area end, from field 3 for a river end, and is 0
  // otherwise. readGeom uses it to find the connected storage area.
  if( lw.hasSA )
    lw.lwEnd = _format.parse(line, 1, 8).parseInt();
  else
    if( lw.hasRiver )
      lw.lwEnd = _format.parse(line, 3, 8).parseInt();
    else
      lw.lwEnd = 0;
  lw.hasRC  = _format.parse(line, 4, 8).parseBoolean();
  lw.hasSE  = _format.parse(line, 5, 8).parseBoolean();
  lw.hasOldRiver  = _format.parse(line, 6, 8).parseBoolean();
  lw.dist_usxs_tw  = _format.parse(line, 7, 8).parseDouble();
  lw.lmr_tw  = _format.parse(line, 8, 8).parseInt();
  lw.isXsecAtAPoint  = _format.parse(line, 9, 8).parseBoolean();
  lw.isRsSet  = _format.parse(line, 10, 8).parseBoolean();


  if( lw.optimizeWeir ) {
    double qsplit[] = new double[sf_nProfiles];
    RasIO.readX( in,sf_nProfiles, qsplit );
    lw.qsplit = qsplit;
  }

	//*** Read everything up to "Section - Gate Data"; the last lines of this
	//*** block hold the tailwater values for the lateral weir.
	List addLines = new ArrayList();
	// Collects up to 1000 lines before the gate-data title. The last of these lines hold the
	// tailwater values, so the reader is wound back to re-read them as numbers.
	for(int i=0; i<1000; i++){
		line = in.readLine();
		if( line.startsWith("Section - Gate Data") ) break;
		addLines.add(line);
	}
	//*** Move back in the file so the tailwater lines can be read again.
	int linesTw = (sf_nProfiles/10);
	if( (sf_nProfiles % 10) > 0 ) linesTw++;
	for(int ilines=0; ilines < linesTw+1; ilines++)in.backspace();
			
	double[] twArray = new double[sf_nProfiles];
	lw.tailwater = twArray;
	if( sf_nProfiles > 0){
		RasIO.readX( in, sf_nProfiles, twArray );
	}	
	// The remaining lines before the tailwater lines are kept as additional raw lines.
	int nlines = addLines.size();
	nlines -= linesTw;
	for(int i=0; i<nlines; i++) lw.additionalLatWeirLines.add(addLines.get(i));    

	//*** Read all the gate data
  line = in.readLine();

  if( ! line.startsWith( "Section - Gate Data" )) {
    System.out.println ("readLateralWeirNode: Expecting to read Section - Gate Data");
    System.out.println( "line = " + line );
    return false;
  }

  int nOpen = 0;
  if( lw.isGate ) {
    Gate gate = null;
    lw.clearGateList();
    for( int ig=0; ig < lw.nGate ; ig++) {
        // Gates are read only when the weir is gated; the count is nGate from the parameter line.
        gate = readGate(in, true);
        lw.addGate( gate );
    }
  }
	lw.inputLines = new ArrayList<String>();
	// Everything up to the next NODE line is kept raw, and backspace puts that NODE line back so
	// the node loop in readGeom reads it next.
	for(int i=0; i<1000; i++){
		line = in.readLine();
		if( line != null ){
			if( line.startsWith("NODE") ) {
				//*** Back up so the NODE line is read next
			  	in.backspace();
				break;
			}
		}	
		lw.inputLines.add(line);
	}				
  }
  catch (Exception e) {
    System.out.println ("Exception with reading  LateralWeir  " + e);
    System.out.println ("line = " + line );
    return false;
  }

  return true;
}

//****************************************************************************
private boolean readLateralRCNode(BufferedReader in, LateralRC lrc )
{
  String line = "";
  try {

  line = in.readLine();
  int npts  = _format.parse(line, 0, 8).parseInt();

  lrc.distance  = _format.parse(line, 1, 8).parseDouble();
  int lmr  = _format.parse(line, 2, 8).parseInt();
  _format.parse(line, 3, 8).parseBoolean();
  _format.parse(line, 4, 8).parseBoolean();
  _format.parse(line, 5, 8).parseInt();

  if( lmr == 2 ) lrc.position = 0;
  if( lmr == 3 ) lrc.position = 1;
  if( lmr == 4 ) lrc.position = -1;

  RatingCurve rc = new RatingCurve(npts);
  RasIO.readXY( in, npts, rc.elev, rc.q );

  lrc.rc = rc;
  double qsplit[] = new double[sf_nProfiles];
  RasIO.readX( in,sf_nProfiles, qsplit  );
  lrc.qsplit = qsplit;
  }
  catch (Exception e) {
    System.out.println ("Exception with reading  LateralRC  " + e);
    System.out.println ("line = " + line );
    return false;
  }

  return true;
}

//****************************************************************************
private boolean readStorageArea(BufferedReader in, StorageArea sa )
{
  String line = "";
  try {

  // Area, minimum elevation and the count of volume/elevation points.
  line = in.readLine();

  sa.area = _format.parse(line, 0, 8).parseDouble();
  sa.minElev = _format.parse(line, 1, 8).parseDouble();
  int npts = _format.parse(line, 2, 8).parseInt();

  // Per-profile starting elevations exist only in non-HTab runs with at least one profile.
  // readFlow later moves them into the flow.
  if( !_htabRun && sf_nProfiles > 0) {
    sa.saElevations = new double[sf_nProfiles];
    RasIO.readX( in, sf_nProfiles, sa.saElevations);
  }
  sa.volumeElev = null;
  if( npts > 0 ) {
    sa.volumeElev = new Section(npts);
    sa.volumeElev.nPts = npts;
    // In each volume pair, the first column goes into sta_elev and the second into sta_x.
    RasIO.readXY( in, npts, sa.volumeElev.sta_elev, sa.volumeElev.sta_x );
  }
  }
  catch (Exception e) {
    System.out.println ("Exception with reading  StorageArea  " + e);
    System.out.println ("line = " + line );
    return false;
  }

  return true;
}

//****************************************************************************
private boolean readSpecialConnectionCulvert(BufferedReader in, Connection conn )
{
  String line = "";
  try {

  // The same order as a culvert node, except that the opening line is parsed here. A connection
  // line with end node numbers and optional split flows sits between the opening header and the
  // culvert records.
  Culverts culverts = new Culverts();
  if( _htabRun ) {
    culverts.htabParam = readHTabIBParam( in);
  }

  XSection xSec = new XSection();
  xSec.nodeType = 2;
  readXSectionNode(in, xSec );
  culverts.xSec_up = xSec;

  xSec = new XSection();
  xSec.nodeType = 2;
  readXSectionNode(in, xSec );
  culverts.xSec_dn = xSec;

  culverts.weir = readWeir(in );

  CulvertOpening co = new CulvertOpening();

  line = in.readLine();

  co.nCulverts = _format.parse(line, 0, 8).parseInt();

  co.len_Up  = _format.parse(line, 1, 8).parseDouble();
  co.len_Deck    = _format.parse(line, 2, 8).parseDouble();
  co.len_Ds   = _format.parse(line, 3, 8).parseDouble();

  _format.parse(line, 4, 8).parseBoolean();
  boolean tf1  = _format.parse(line, 5, 8).parseBoolean();
  boolean tf2  = _format.parse(line, 6, 8).parseBoolean();
  // Flap-gate code: 2 when field 5 is set and 1 when field 6 is set. Field 6 is checked last, so
  // when both are set the code is 1.
  co.flapGates = 0;
  if( tf1 )
    co.flapGates = 2;
  if( tf2 )
    co.flapGates = 1;

  line = in.readLine();

  // The end node numbers stay as numbers here; readGeom resolves them with geometry.node once all
  // nodes are read.
  conn.upNodeNumber  = _format.parse(line, 0, 8).parseInt();
  conn.dnNodeNumber  = _format.parse(line, 1, 8).parseInt();
  conn.optimizeConnection  = _format.parse(line, 2, 8).parseBoolean();
  _format.parse(line, 3, 8).parseDouble();
  conn.angle  = _format.parse(line, 4, 8).parseDouble();
  if( conn.optimizeConnection ) {
    double qsplit[] = new double[sf_nProfiles];
    RasIO.readX( in, sf_nProfiles, qsplit  );
    conn.qsplit = qsplit;
  }

  Culvert culvert = null;
  co.clearCulvertList();
  for( int ic = 0 ; ic < co.nCulverts; ic++) {
    culvert = readCulvert(in);
    co.addCulvert( culvert );
  }

  if( _htabRun )
    culverts.rcSet = readRatingCurveSet(in );

  culverts.culvertOpening =   co;
  conn.culverts = culverts;
  }
  catch (Exception e) {
    System.out.println ("Exception with reading  Special Connection - Inline Weir  " + e);
    System.out.println ("line = " + line );
    return false;
  }

  return true;
}

//****************************************************************************
private boolean readSpecialConnectionInlineWeir(BufferedReader in, Connection conn )
{
  String line = "";
  try {

  XSection xSec;

  // A detached inline weir for a connection. Its parameter line also carries the
  // rating-curve-family flag in field 7.
  InlineWeir inlWeir = new InlineWeir();

  inlWeir.weir = readWeir(in );
  line = in.readLine();


  inlWeir.isGate  = _format.parse(line, 0, 8).parseBoolean();
  inlWeir.nGate = _format.parse(line, 1, 8).parseInt();
  inlWeir.length_us  = _format.parse(line, 2, 8).parseDouble();
  inlWeir.length_deck   = _format.parse(line, 3, 8).parseDouble();
  inlWeir.length_ds   = _format.parse(line, 4, 8).parseDouble();


  _format.parse(line, 5, 8).parseBoolean();
  inlWeir.pilotFlow  = _format.parse(line, 6, 8).parseDouble();
  conn.useRCFamily  = _format.parse(line, 7, 8).parseBoolean();
  _format.parse(line, 8, 8).parseBoolean();

  line = in.readLine();

  // The gate-data title must come next, as in readInlineWeirNode; the same message is printed on
  // mismatch.
  if( ! line.startsWith( "Section - Gate Data" )) {
    System.out.println ("readInlineWeirNode: Expecting to read Section - Gate Data");
    System.out.println( "line = " + line );
    return false;
  }

  int nOpen = 0;
  if( inlWeir.isGate ) {
    Gate gate = null;
    inlWeir.clearGateList();
    for( int ig=0; ig < inlWeir.nGate ; ig++) {
        gate = readGate(in, false);
        inlWeir.addGate( gate );
    }
  }

  line = in.readLine();
  conn.upNodeNumber  = _format.parse(line, 0, 8).parseInt();
  conn.dnNodeNumber  = _format.parse(line, 1, 8).parseInt();
  conn.optimizeConnection  = _format.parse(line, 2, 8).parseBoolean();
  _format.parse(line, 3, 8).parseDouble();
  _format.parse(line, 4, 8).parseDouble();

  if( conn.optimizeConnection ) {
    double qsplit[] = new double[sf_nProfiles];
    RasIO.readX( in, sf_nProfiles, qsplit  );
    conn.qsplit = qsplit;
  }

  xSec = new XSection();
  xSec.nodeType = 5;
  readXSectionNode(in, xSec );
  inlWeir.xSection = xSec;

  //--- read rating curve parameters

  if( conn.useRCFamily ) {
    inlWeir.htabParam = readHTabIBParam(in);
    line = in.readLine();
    _format.parse(line, 0, 8).parseBoolean();
  }
   conn.inlineWeir = inlWeir;
  } 
  catch (Exception e) {
    System.out.println ("Exception with reading  Special Connection - Inline Weir  " + e);
    System.out.println ("line = " + line );
    return false;
  }

  return true;
}

//****************************************************************************
private boolean readPumpStation(BufferedReader in, PumpStation pumpStation )
{
	String line = "";
	try{
	  // Header: group count, up, down and reference node numbers with their distances, the
	  // optimize flag, minimum tailwater and the rule flag.
	  line = in.readLine();

	  pumpStation.nPumpGroup = _format.parse(line, 0, 8).parseInt();
	  pumpStation.upNodeNumber  = _format.parse(line, 1, 8).parseInt();
	  pumpStation.dnNodeNumber  = _format.parse(line, 2, 8).parseInt();
	  pumpStation.refNodeNumber  = _format.parse(line, 3, 8).parseInt();
	  pumpStation.upDist  = _format.parse(line, 4, 8).parseDouble();
	  pumpStation.dnDist  = _format.parse(line, 5, 8).parseDouble();
	  pumpStation.refDist  = _format.parse(line, 6, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
	  pumpStation.isOptimized  = _format.parse(line, 7, 8).parseBoolean();
	  pumpStation.tw_min  = _format.parse(line, 9, 8).parseDouble();
	  pumpStation.isRulePumpCon  = _format.parse(line, 10, 8).parseBoolean();

	// A minimum tailwater of 1.e38 or more is stored as RasIO.UNDEFINED_SINGLE.
	if( pumpStation.tw_min >= 1.e38 ) pumpStation.tw_min = RasIO.UNDEFINED_SINGLE;

	if(pumpStation.isOptimized) {
	   double qsplit[] = new double[sf_nProfiles];
	   RasIO.readX( in, sf_nProfiles, qsplit  );
	   pumpStation.qsplit = qsplit;
	}

	// A section line must follow. Rule data, when present, runs up to the "Pump Group Data"
	// section; otherwise that section must be next, and anything else gives false.
	line = in.readLine();
	pumpStation.ruleData.clear();
	if(!line.startsWith( "Section")) return false;

	String param = sectionName(line);
	if(param.startsWith( "Pump Station Rule Data")) {
		pumpStation.ruleData = readToNextSection(in, "Pump Group Data");
	}
	else if(param.startsWith( "Pump Group Data")) {}
	else {
		return false;
	}


	//*** process pump groups
	PumpGroup pumpGroup = null;
	pumpStation.clearPumpList();
	for(int ipg=0; ipg < pumpStation.nPumpGroup; ipg++) {
		pumpGroup = new PumpGroup();

		line = in.readLine();

		// Group line: a 16-character name, then pump count, curve point count, bias flag,
		// post-process flag and the start-up and shut-down values.
		pumpGroup.name = _format.parse(line, 0, 16).parseString();
		pumpGroup.nPumps  = _format.parse(line, 2, 8).parseInt();
		pumpGroup.npts  = _format.parse(line, 3, 8).parseInt();
		pumpGroup.bias_on  = _format.parse(line, 4, 8).parseBoolean();

		boolean postProcessRun = _format.parse(line, 5, 8).parseBoolean();
		pumpGroup.startUp  = _format.parse(line, 6, 8).parseDouble();
		pumpGroup.shutDown  = _format.parse(line, 7, 8).parseDouble();

		// With post-processing, one on-count per profile precedes the curve; its flow/head pairs
		// fill q first and head second.
		if( postProcessRun ) {
		   pumpGroup.nOnPostProcess = new int[sf_nProfiles];
		   RasIO.readX( in, sf_nProfiles, pumpGroup.nOnPostProcess );
		}

		pumpGroup.head = new double[pumpGroup.npts];
		pumpGroup.q = new double[pumpGroup.npts];
		RasIO.readXY( in, pumpGroup.npts, pumpGroup.q, pumpGroup.head );

		//*** process pumps
		for(int ipump=0; ipump < pumpGroup.nPumps; ipump++) {
			Pump pump = new Pump();

			// One line per pump, with a 16-character name and its on and off water-surface values.
			line = in.readLine();
			pump.name = _format.parse(line, 0, 16).parseString();
			pump.wsOn = _format.parse(line, 2, 8).parseDouble();
			pump.wsOff  = _format.parse(line, 3, 8).parseDouble();

			pumpGroup.addPump(pump);
		}
		
	 pumpStation.addPumpGroup(pumpGroup);
	}
	}
	catch (Exception e) {
	System.out.println ("Exception with reading Pump Station " + e);
	System.out.println ("line = " + line );
	return false;
	}

	return true;
}

//****************************************************************************
private Section readSection( BufferedReader in, int npts )
{
  Section section;

  section = new Section( npts);

  String line = "";
  try {

  double sta_x, sta_elev;
  Format fmt = new Format();
  int icol;

  // Five (station, elevation) pairs per line, with each raw line kept in linesin. For example, 12
  // points read lines at points 0, 5 and 10, and point 7 uses fields 4 and 5. A failure returns
  // null.
  for( int ipt = 0 ; ipt < npts; ipt++) {
    icol = ipt%5;
    if( icol == 0 ) {
      line = in.readLine();
        section.linesin.addElement( line );
    }
    sta_x  = _format.parse(line, 2*icol, 8).parseDouble();
    sta_elev = _format.parse(line, 2*icol+1, 8).parseDouble();

    section.sta_x[ipt] = sta_x;
    section.sta_elev[ipt] = sta_elev;
  }

  }
  catch (Exception e) {
    System.out.println ("Exception with reading Section (paired data)  " + e);
    System.out.println ("line = " + line );
    return null;
  }

  return section;
}

//****************************************************************************
private Weir readWeir( BufferedReader in )
{
  Weir weir = new Weir();
  String line = "";
	weir.inputLines = new ArrayList<String>();
  try {

  // The weir line always exists; a second line with the simple-spill coefficients and elevation
  // follows only when field 6 is set. Both raw lines are kept.
  line = in.readLine();
	weir.inputLines.add(line);
  weir.is_Ogee  = _format.parse(line, 0, 8).parseBoolean();
  weir.coef_Of_Q  = _format.parse(line, 1, 8).parseDouble();
  weir.max_Submergence  = _format.parse(line, 2, 8).parseDouble();
  weir.is_Weir_El_Set  = _format.parse(line, 3, 8).parseBoolean();
  weir.min_Elev  = _format.parse(line, 4, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
  weir.designEGHead  = _format.parse(line, 5, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
  weir.isSimpleSpill  = _format.parse(line, 6, 8).parseBoolean();
	if( weir.isSimpleSpill ){
			line = in.readLine();
			weir.inputLines.add(line);
			weir.positiveCoef = _format.parse(line, 0, 8).parseDouble();
			weir.negativeCoef = _format.parse(line, 1, 8).parseDouble();
			weir.simpleSpillElevation = _format.parse(line, 2, 8).parseDouble();
			
	}
  }
  catch (Exception e) {
    System.out.println ("Exception with reading Weir  " + e);
    System.out.println ("line = " + line );
    return null;
  }

  return weir;
}

//****************************************************************************
private Gate readGate(BufferedReader in, boolean readStations )
{
  Gate gate;

  gate = new Gate();

  String line = "";
  try {

  line = in.readLine();

  // The gate name is a 12-character field. The 8-character fields from index 2 on hold height,
  // width, invert, orifice coefficient, head-reference flag, opening count and the user-curve
  // flag.
  gate.name  = _format.parse(line, 0, 12).parseString();
  gate.height  = _format.parse(line, 2, 8).parseDouble();
  gate.width  = _format.parse(line, 3, 8).parseDouble();
  gate.invert   = _format.parse(line, 4, 8).parseDouble();
  gate.orificeCoef  = _format.parse(line, 5, 8).parseDouble();
  gate.isGateHeadRef  = _format.parse(line, 6, 8).parseBoolean();
  gate.nOpenings  = _format.parse(line,7, 8).parseInt();
  gate.useUserGateCurves  = _format.parse(line, 8, 8).parseBoolean();

  line = in.readLine();
  // The next section must be either user-defined curves or hydraulic computation data, each read
  // up to "Gate Opening Data". The titles are compared as written, so they must match the file
  // text exactly; any other title returns null.
  String param = sectionName(line);
  if( param.startsWith("User Defined Gate Curve Data")) {
    if(! gate.useUserGateCurves ){
	  System.out.println( "readGate: Expecting to read User Defined Gate Curve Data");
	}
	gate.userGateCurvesLines = readToNextSection(in, "Gate Opening Data");
  }   
  else if( param.startsWith("Hyrdaulic Gate Computation Data" )) {
	gate.hydraulicGateComputationLines = readToNextSection(in, "Gate Opening Data");
  }
  else{
        System.out.println("readGate: Expecting to read Section - Hyrdaulic Gate Computation Data");
    	System.out.println( "  or  Section - User Defined Gate Curve Data");
    System.out.println( "line = " + line );
    return null;
  }

  // In HTab runs the opening data is a single line whose count replaces nOpenings.
  if( _htabRun ) {
    // Section Gate Opening Data
    line = in.readLine();

    int nopen = _format.parse(line, 0, 8).parseInt();
    _format.parse(line, 1, 8).parseDouble();
    gate.nOpenings = nopen;
  }
  else {
    int nOpen = 0;
    gate.linesin.clear();
    // Otherwise there is one (count, height) pair per profile, five per line. The raw lines go to
    // linesin for readFlow, and nOpenings becomes the largest count; for example, counts 2, 3 and
    // 1 give 3.
    for( int i = 0; i<sf_nProfiles; i++) {
      int idx = i%5;
      if( idx == 0 ) {
        line = in.readLine();
		gate.linesin.add( line );
      }
      int nop = _format.parse(line, idx*2, 8).parseInt();

      if( nop > nOpen ) nOpen = nop;
    }
    gate.nOpenings = nOpen;
	gate.linesin.trimToSize();
  }


  line = in.readLine();
	// The centerline title is required. After it, a count line is skipped, and nOpenings station
	// values are read into a new array.
	if(! line.startsWith("Section - Gate Centerline Data") ) {
		System.out.println( "readGate: Expecting to read Section - Gate Centerline Data");
		System.out.println( "line = " + line );
		return null;
	}   
	gate.sta = null;
	line = in.readLine();

    _format.parse(line, 0, 8).parseInt();
    gate.sta = new double[gate.nOpenings];
    RasIO.readX( in, gate.nOpenings, gate.sta );


  }
  catch (Exception e) {
    System.out.println ("Exception with reading Gate  " + e);
    System.out.println ("line = " + line );
    return null;
  }

  return gate;  
}

//****************************************************************************
private Culvert readCulvert( BufferedReader in )
{
  Culvert culvert;

  culvert = new Culvert();
	culvert.inputLines = new ArrayList<String>();
  String line = "";
  try {

  line = in.readLine();

	
  culvert.shape  = _format.parse(line, 0, 8).parseInt();
  culvert.nBarrels  = _format.parse(line, 1, 8).parseInt();
  String tmpstr = line.substring( 16, line.length() );
  culvert.name  = _format.parse(tmpstr, 0, 12).parseString();
  culvert.isBlocked = _format.parse(line, 4, 8).parseBoolean();
  culvert.depthBlocked = _format.parse(line, 5, 8).parseDouble();
  culvert.bottomDepth = _format.parse(line, 6, 8).parseDouble();
  culvert.isBottomMann = _format.parse(line, 7, 8).parseBoolean();
  culvert.bottomNVal = _format.parse(line, 8, 8).parseDouble();

  line = in.readLine();

  culvert.fhwaNo  = _format.parse(line, 0, 8).parseInt();
  culvert.fhwaScale  = _format.parse(line, 1, 8).parseInt();
  culvert.nTrial  = _format.parse(line, 2, 8).parseInt();
  culvert.ic_oc_Control = _format.parse(line, 3, 8).parseInt();


  line = in.readLine();

  culvert.topNVal  = _format.parse(line, 0, 8).parseDouble();
  culvert.entrLoss   = _format.parse(line, 1, 8).parseDouble();
  culvert.exitLoss   = _format.parse(line, 2, 8).parseDouble();
  culvert.rise   = _format.parse(line, 3, 8).parseDouble();
  culvert.span  = _format.parse(line, 4, 8).parseDouble();
  culvert.length   = _format.parse(line, 5, 8).parseDouble();
  culvert.el_up   = _format.parse(line, 6, 8).parseDouble();
  culvert.el_dn   = _format.parse(line, 7, 8).parseDouble();
  culvert.tol  = _format.parse(line, 8, 8).parseDouble();
  culvert.tol_ratio  = _format.parse(line, 9, 8).parseDouble();

  // One upstream/downstream centerline station pair is read per barrel.
  double cenStaUS[] = new double[culvert.nBarrels];
  double cenStaDS[] = new double[culvert.nBarrels];
  RasIO.readXY( in, culvert.nBarrels, cenStaUS, cenStaDS );
  culvert.centerlineStaUS = cenStaUS;
  culvert.centerlineStaDS = cenStaDS;

  // Shape 9 adds a property table with a count line and one row per line (elevation, area,
  // perimeter, top width, centroid).
  if( culvert.shape == 9 ) {
    line = in.readLine();
    int nprop  = _format.parse(line, 0, 8).parseInt();

    culvert.nprop = nprop;
    culvert.elevation = new double[nprop];
    culvert.area = new double[nprop];
    culvert.perimeter = new double[nprop];
    culvert.topWidth = new double[nprop];
    culvert.centroid = new double[nprop];
    for( int i = 0 ; i < nprop; i++) {
      line = in.readLine();
      culvert.elevation[i]  = _format.parse(line, 0, 8).parseDouble();
      culvert.area[i]  = _format.parse(line, 1, 8).parseDouble();
      culvert.perimeter[i]  = _format.parse(line, 2, 8).parseDouble();
      culvert.topWidth[i]  = _format.parse(line, 3, 8).parseDouble();
      culvert.centroid[i]  = _format.parse(line, 4, 8).parseDouble();
    }
  }
  }
  catch (Exception e) {
    System.out.println ("Exception with reading Culvert  " + e);
    System.out.println ("line = " + line );
    return null;
  }

  return culvert;

}

//****************************************************************************
private HTabIBParam readHTabIBParam( BufferedReader in )
{
  HTabIBParam param = new HTabIBParam();
  String line = "";
  try {

  line = in.readLine();

  // Two lines: point counts and limit values, then the flags that say which limits are used.
  param.nFFpoints = _format.parse(line, 0, 8).parseInt();
  param.nSF_RC = _format.parse(line, 1, 8).parseInt();
  param.nSF_points = _format.parse(line, 2, 8).parseInt();
  param.hWMax = _format.parse(line, 3, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
  param.tWMax = _format.parse(line, 4, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
  param.swellHeadMax = _format.parse(line, 5, 8).parseDouble(RasIO.UNDEFINED_SINGLE);
  param.flowMax = _format.parse(line, 6, 8).parseDouble(RasIO.UNDEFINED_SINGLE);

  line = in.readLine();

  param.do_hWMax = _format.parse(line, 0, 8).parseBoolean();
  param.do_tWMax = _format.parse(line, 1, 8).parseBoolean();
  param.do_swellHeadMax = _format.parse(line, 2, 8).parseBoolean();
  param.do_flowMax = _format.parse(line, 3, 8).parseBoolean();

  }
  catch (Exception e) {
    System.out.println ("Exception with reading HTabIBParam  " + e);
    System.out.println ("line = " + line );
    return null;
  }


  return param;
}

//****************************************************************************
private RatingCurveSet readRatingCurveSet( BufferedReader in )
{
  String line = "";
  try {

  line = in.readLine();

      boolean readRCs;
      readRCs  = _format.parse(line, 0, 8). parseBoolean();
      _format.parse(line, 1, 8). parseBoolean();
      // A false flag returns null after one line, so no further rating-curve lines are read.
      if( ! readRCs ) return null;

  RatingCurveSet rcSet = new RatingCurveSet();

  line = in.readLine();
  rcSet.encr_Sta_L[0]  = _format.parse(line, 0, 8). parseDouble();
  rcSet.encr_Sta_R[0]  = _format.parse(line, 1, 8). parseDouble();
  rcSet.encr_Sta_L[1]  = _format.parse(line, 2, 8). parseDouble();
  rcSet.encr_Sta_R[1]  = _format.parse(line, 3, 8). parseDouble();
  rcSet.encr_Sta_L[2]  = _format.parse(line, 4, 8). parseDouble();
  rcSet.encr_Sta_R[2]  = _format.parse(line, 5, 8). parseDouble();

  line = in.readLine();     //*** read ngst, numq for free flow

      // The count line gives the free-flow point count and the number of submerged curves. The
      // free-flow header line is kept raw before its points are read.
      int nFreeFlow = _format.parse(line, 0, 8).parseInt();
      int nRC = _format.parse(line, 1, 8).parseInt();
  rcSet.setNumberOfCurves( nRC );

      line = in.readLine();
      rcSet.freeFlow_line   = line;
      RatingCurve rc = new RatingCurve( nFreeFlow );

      RasIO.readDXY_5( in, nFreeFlow, rc.elev, rc.q );
  rcSet.freeFlowCurve = rc;

  for(int i=0; i<nRC; i++) {
    line = in.readLine();     //*** read number of points and tailwater elevation
        int npts = _format.parse(line, 0, 8).parseInt();
        // The tailwater value is a 16-character field from column 8, cut to the line's length. For
        // example, a 20-character line gives substring(8, 20).
        int llen = line.length();
        if( llen > 24 ) llen = 24;
        String tmpStr = line.substring( 8, llen );
        double twel   = _format.parse(tmpStr, 0, 16).parseDouble();
        rc = new RatingCurve( npts );
        RasIO.readDXY_5( in, npts, rc.elev, rc.q );
        rc.twel = twel;
        rcSet.ratingCurves.add( rc );
  }

  return rcSet;  
  }
  catch (Exception e) {
    System.out.println ("Exception with reading RatingCurveSet  " + e);
    System.out.println ("line = " + line );
    return null;
  }
}

//**************************************************************************98
//  Read_Flow
//**************************************************************************98
@Override
public void readFlow( FlowData flow )
{
  // Null flow or geometry returns at once. The method relies on the geometry already holding the
  // nodes, gate lines, split flows and storage-area elevations that readGeom leaves there.
  BufferedReader in = null;

  if( flow == null ) return;
  GeometryData geometry = flow.getGeometry();
  if( geometry == null ) return;

  String line = "";
  String param = "";
  try {
    in =  FileFactoryImpl.getInstance().createBufferedReader( _filename );

    line = in.readLine();
    line = in.readLine();
    if( line.startsWith("Section") ) {
      param = sectionName(line, "Arrays Sizes");
      if( param.length() < 1 ) return;
      line = in.readLine();
    }

    _format.parse(line, 0, 16).parseString();

    line = in.readLine();

    int nSetChangeWithData = 0;
    if ( ! _htabRun ) {
    line = in.readLine();
    nSetChangeWithData = _format.parse(line, 3, 8).parseInt();
    }
    int nWSElevation_Change = nSetChangeWithData;

    line = in.readLine();
    line = in.readLine();
    _format.parse(line, 0, 8).parseInt();
    _format.parse(line, 1, 8).parseInt();
    int nWSElevation_Observations = _format.parse(line, 2, 8).parseInt();
    boolean htabrun = _format.parse(line, 4, 8).parseBoolean();
    _htabRun = htabrun;


    line = in.readLine();
    _format.parse(line, 0, 8).parseInt();
    _format.parse(line, 5, 8).parseInt();
    _format.parse(line, 8, 8).parseInt();
    _format.parse(line, 9, 8).parseInt();

    line = in.readLine();

    _format.parse(line, 0, 8).parseInt();

    if( ! _htabRun ) {
      line = in.readLine();
      _format.parse(line, 0, 8).parseInt();
      _format.parse(line, 1, 8).parseInt();
    }

    line = in.readLine();

    _format.parse(line, 1, 8).parseInt();
    _format.parse(line, 2, 8).parseInt();
    _format.parse(line, 8, 8).parseInt();


    // The profile count stays 0 in HTab runs, so the per-profile loops below do nothing there.
    int nProfiles = 0;
    if( ! _htabRun ) {
      line = in.readLine();
      nProfiles = _format.parse(line, 0, 8).parseInt();
    }

   flow.setNumberProfiles( nProfiles );

    line = in.readLine();
    boolean noProblem = true;

    for(int l=0; l<100000; l++) {
      line = in.readLine();
		if( line == null) {
			System.out.println("RunFileIO:readFlow - EOF on buffered reader");
			return;
		}
      if( line.length() < 1 ) continue;
      // Lines that do not start with a letter are skipped, so only section titles and node records
      // are examined.
      if( ! Character.isLetter( line.charAt(0) ) ) continue;
      if( line.lastIndexOf( "Flow Data",10) >=0) {
        noProblem = readFlowProfiles(in, flow, geometry, nProfiles);
      }
      if( line.lastIndexOf( "Changes in WS and EG",10) >=0) {
        noProblem = readWselChg(in, flow, geometry, nProfiles, nWSElevation_Change);
        continue;
      }
      if( line.lastIndexOf( "Reach Boundaries",10) >=0) {
        noProblem = readReachBCs(in, flow, geometry, nProfiles);
        continue;
      }
      if( line.lastIndexOf( "Observed Water Surface Data",10) >=0) {
        ObsWS obsWS;
        flow.clearObsWSList();
        int nObsWS = nWSElevation_Observations;
        // For each observation, a line gives the node, a value and a rating-curve flag. With a
        // curve, its pairs are read and discarded and the observation is not added; otherwise one
        // elevation per profile fills wsel.
        for( int i = 0 ; i < nObsWS; i++) {
          line = in.readLine();
          int nd  = _format.parse(line, 0, 8).parseInt();
          _format.parse(line, 1, 8).parseDouble();
          boolean hasRC  = _format.parse(line, 2, 8).parseBoolean();
          RasNode node = geometry.node(nd);
          if( node != null)
            obsWS = new ObsWS(node.river().name(), node.reach().name(), node.station(), nProfiles);
          else
            obsWS = new ObsWS();

          if( ! hasRC )
            flow.addObsWS(obsWS);
          if( hasRC ) {
            line = in.readLine();  //**** read ngst, '= ', nObsWSelv
            int rcNpts = _format.parse(line, 0, 8).parseInt();
            double dummyX[] = new double[rcNpts];
            double dummyY[] = new double[rcNpts];
            RasIO.readXY( in, rcNpts, dummyX, dummyY );
          }
          else {
            RasIO.readX( in, nProfiles, obsWS.wsel );
          }
        }
        continue;
      }
      // The first node record ends the scan. Everything after this point works from objects
      // already in memory, not from the file.
      if( (line.lastIndexOf( "NODE",0) >= 0) ||
          (line.lastIndexOf( "SA",0) >= 0) ||
          (line.lastIndexOf( "Conn",0) >=0) ) {
         break;
      }
    }


    PlanData plan = flow.getPlan();

	
	//---- Set up List of spillways and add to Flow.
	flow.clearSpillwayGatesList();	
	
	List<RasNode> nodeList = geometry.getNodes();
	for(int i=0; i<nodeList.size(); i++){
		RasNode node = nodeList.get(i);
		// Each inline weir gets a SpillwayGates entry. For a gated weir, each gate's raw linesin
		// lines hold five (openings, height) pairs per line; for example, profile 7 uses fields 4
		// and 5 of the second line.
		if(node.type == 5){
			InlineWeir iw = (InlineWeir)node;
			SpillwayGates sgates = new SpillwayGates(iw.river().name(), iw.reach().name(), iw.station() );
			flow.addSpillwayGates( sgates );
			if(iw.isGate){
				Vector gateList = iw.getGateList();
				for(int ig=0; ig< iw.nGate; ig++){
					Gate gate = (Gate)gateList.elementAt( ig );
					GateOpenings gg =  new GateOpenings(gate.name, flow.getNumberProfiles());
					sgates.addGateGroup( gg );
					gg.gateHeight = gate.trunHeight;
					gg.numGateOpenings = gate.nOpenings;
					int icnt = 0;
					for( int l=0; l<nProfiles; l++) {
						int idx = l%5;
						if( idx == 0 ) {
							line = (String)gate.linesin.get(icnt);
							icnt++;
						}
						gg.nOpen[l] = _format.parse(line, idx*2, 8).parseInt();
						gg.openHeight[l]   = _format.parse(line, idx*2+1, 8).parseDouble();
					}
				}
			}
			if(iw.hasOptimizedGates){
			}
		}		
		else if(node.type == 6){
			// A lateral weir is added to the flow's spillway gates only when it is gated. Its
			// per-profile gate settings are decoded the same way.
			LateralWeir lw = (LateralWeir)node;
			SpillwayGates sgates = new SpillwayGates(lw.river().name(), lw.reach().name(), lw.station() );
			if(lw.isGate){
				flow.addSpillwayGates( sgates );
			}
			if(lw.isGate){
				Vector gateList = lw.getGateList();
				for(int ig=0; ig< lw.nGate; ig++){
					Gate gate = (Gate)gateList.elementAt( ig );
					GateOpenings gg =  new GateOpenings(gate.name, flow.getNumberProfiles());
					sgates.addGateGroup( gg );
					gg.gateHeight = gate.trunHeight;
					gg.numGateOpenings = gate.nOpenings;
					int icnt = 0;
					for( int l=0; l<nProfiles; l++) {
						int idx = l%5;
						if( idx == 0 ) {
							line = (String)gate.linesin.get(icnt);
							icnt++;
						}
						gg.nOpen[l]   = _format.parse(line, idx*2, 8).parseInt();
						gg.openHeight[l]   = _format.parse(line, idx*2+1, 8).parseDouble();
					}
				}
			}
			// The split flows move from the node into the flow, and the node's copy is cleared, so
			// a second readFlow does not add them again.
			if(lw.qsplit != null){
				InitialSplitFlows isf = new InitialSplitFlows(lw.river().name(), lw.reach().name(), lw.station(), lw.qsplit);
				flow.addInitialSplitFlows(isf);
				lw.qsplit = null;
			}
			String name = lw.river().name() + "_"+ lw.reach().name() + "_"+ lw.station();
			plan.setOptimizeWeir( name, lw.optimizeWeir );
		}
		else if(node.type == 7){
			LateralRC lrc = (LateralRC)node;
			if(lrc.qsplit != null){
				// For lateral rating curves, the split flows move to the flow in the same way, and
				// the optimize setting is keyed by river, reach and station.
				InitialSplitFlows isf = new InitialSplitFlows(lrc.river().name(), lrc.reach().name(), lrc.station, lrc.qsplit);
				flow.addInitialSplitFlows(isf);
				lrc.qsplit = null;
			}
			String name = lrc.river().name() + "_"+ lrc.reach().name() + "_"+ lrc.station();
			plan.setOptimizeWeir( name, lrc.optimizeWeir );
		}
		else if(node.type == 12){
			// A pump station's split flows are keyed by its name and likewise cleared once moved.
			PumpStation pumpStation = (PumpStation)node;
			if(pumpStation.qsplit != null){
				InitialSplitFlows isf = new InitialSplitFlows(pumpStation.name, pumpStation.qsplit );
				flow.addInitialSplitFlows(isf);
				pumpStation.qsplit = null;
			}
			plan.setOptimizePumpStation( pumpStation.name, pumpStation.isOptimized );
		}

	}	

	//*** Set up StorageAreaElevations and add to Flow.
	flow.clearStorageAreaElevationsList();
	StorageArea sa;
	String[] saList = geometry.getStorageAreaNames();
	// Starting elevations read with the storage areas move into the flow and are then cleared on
	// the area. Each area's optimize flag goes to the plan.
	for(int i=0; i < saList.length; i++){
		sa = geometry.getStorageArea(saList[i]);
		if(sa != null && sa.saElevations != null){
			StorageAreaElevations sae = new StorageAreaElevations(saList[i]);
			sae.elev = sa.saElevations;
			flow.addStorageAreaElevations( sae );
			sa.saElevations = null;
		}
		plan.setOptimizeStorageArea( sa.name, sa.optimizeSA );
	}
	
	List<Connection> connectionList = geometry.getConnectionList();
	Connection conn;
	for(int i=0; i < connectionList.size(); i++){
		conn = connectionList.get(i);
		if( conn == null ) continue;

		//*** Set up intial split flows for each connection in the Geometry
		if( conn.isSpecial ){
			// Each special connection gets split flows: its own when they were read, otherwise
			// zeros for every profile.
			if(conn.qsplit != null){
				InitialSplitFlows isf = new InitialSplitFlows(conn.name, conn.qsplit);
				flow.addInitialSplitFlows(isf);
				conn.qsplit = null;	
			}
			else{
				double q[] = new double[nProfiles];
				for(int k=0; k<nProfiles; k++) q[k] = 0.0;
				InitialSplitFlows isf = new InitialSplitFlows(conn.name, q);
				flow.addInitialSplitFlows(isf);
			}
			
			plan.setOptimizeConnection( conn.name, conn.optimizeConnection );
			
			//*** Add Spillways and Gates
			if(conn.inlineWeir != null){
				InlineWeir iw = conn.inlineWeir;
	
				SpillwayGates sgates = new SpillwayGates(conn.name );
				flow.addSpillwayGates( sgates );
				if( iw.isGate ) {
					Vector gateList = iw.getGateList();
					for(int ig=0; ig< iw.nGate; ig++){
						Gate gate = (Gate)gateList.elementAt( ig );
						GateOpenings gg =  new GateOpenings(gate.name, flow.getNumberProfiles());
						sgates.addGateGroup( gg );
						gg.gateHeight = gate.trunHeight;
						gg.numGateOpenings = gate.nOpenings;
						int icnt = 0;
						for( int l=0; l<nProfiles; l++) {
							int idx = l%5;
							if( idx == 0 ) {
								line = (String)gate.linesin.get(icnt);
								icnt++;
							}
							gg.nOpen[l] = _format.parse(line, idx*2, 8).parseInt();
							gg.openHeight[l]  = _format.parse(line, idx*2+1, 8).parseDouble();
						}
					}
				}
			}
	
		}
	}
	
	
	// The optimize flag of each named junction is copied into the plan.
	String[] juncNames = geometry.getJunctionNames();
	if( juncNames != null){
		if( juncNames.length > 0) {
			Junction junc = null;
			for(int i=0; i < juncNames.length; i++){
				junc = geometry.getJunction(juncNames[i]);
				if( junc != null )
					plan.setOptimizeJunction( junc.name(), junc.optimizeJunction );
			}
		}
	}

    in.close();

  }
  catch (IOException e) {
    System.out.println ("IOException with reading the Flow  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return;
  }
  finally {
    if( in != null ) {
      try { in.close(); } catch (IOException ex) { }
    }
  }
}

//**************************************************************************98

private boolean readFlowProfiles(BufferedReader in, FlowData flow, GeometryData geometry, int nProfiles)
{
  // Clears the profile and flow lists, then reads one header per profile with the location count
  // in field 0 and a 16-character name in field 1.
  String line = "";
  
  try {
  
  Profile prof;

    flow.clearProfileList();
    flow.clearQList();

    for (int i = 0; i < nProfiles; i++) {
      line = in.readLine();
      nQ_A = _format.parse(line, 0, 8).parseInt();
      String name = _format.parse(line, 1, 16).parseString();
      int profNum = i + 1 ;
      prof = new Profile(profNum, name);
      flow.addProfile( prof );

      int nd;
      double q;

      for( int j = 0; j < nQ_A; j++) {
        // Five (flow, node) pairs per line.
        int idx = j%5;
        if( idx == 0 ) line = in.readLine();
        q = _format.parse(line, idx*2, 8).parseDouble();
        nd = _format.parse(line, idx*2+1, 8).parseInt();

        // The first profile creates one FlowQ per location in listed order; later profiles fill
        // those entries by position j. Every profile must therefore list the same locations in the
        // same order.
        if( i == 0 ) {  // First Profile  add nodes to list
          RasNode node;
          node = geometry.node(nd);
          if( node == null ) {
            String message = "Error for flows at locations:\n";
            message += " Node not defined for node = " + String.valueOf(nd) + "\n" + "Text = " + line;
            throw new IOException( message );
          }
          FlowQ flowQ = new FlowQ(node.river().name(), node.reach().name(), node.station(), nProfiles);
          flow.addQ( flowQ );
        }

          RiverStationDataList<FlowQ>  qlist = flow.getQList();
          // A later profile with more locations than the first throws here. The catch below turns
          // this into false.
          if( qlist.size() <= j ) {
            String message = "No flow Qs in List\n" + line;
            throw new IOException( message );
          }

          FlowQ fq = qlist.get(j);
          fq.q[i] = q;

      }
    }
  }
  catch (IOException e) {
    System.out.println ("IOException with reading the Flow  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return false;
  }
  
  return true;
}
//**************************************************************************98
// Get Elev_or_Slope_Change at locations
//**************************************************************************98
private boolean readWselChg(BufferedReader in, FlowData flow, GeometryData geometry, int nProfiles, int nWSElevation_Change)
{
  String line = "";
  
  try {
  
  flow.clearWselChgList();
  WselChg wselChg;
  for( int i = 0 ; i < nWSElevation_Change; i++) {

      line = in.readLine();

      // Each record is a node line followed by nProfiles (type, value) pairs. An unknown node
      // number throws and makes the method return false.
      int nodeNum  = _format.parse(line, 0, 8).parseInt();
      RasNode node = geometry.node(nodeNum);
      wselChg = null;
      if( node == null ) {
       String message = "Error for WSElev Change at locations:\n";
       message += " Node not defined for node = " + String.valueOf(nodeNum) + "\n" + "Text = " + line;
        throw new IOException( message );
      }
        wselChg = new WselChg(node.river().name(), node.reach().name(), node.station(), nProfiles);
        RasIO.readXY( in, nProfiles, wselChg.types, wselChg.values );

        flow.addWselChg( wselChg );

  }
  }
  catch (IOException e) {
    System.out.println ("IOException with reading the Flow  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return false;
  }
  
  return true;
}
//**************************************************************************98
// Get Boundary conditions
//**************************************************************************98
private boolean readReachBCs(BufferedReader in, FlowData flow, GeometryData geometry, int nProfiles)
{
  String line = "";
  
  try {

  flow.clearBCList();
    // One FlowBC per reach, in reach-number order. Each reach starts with a line that is read and
    // not parsed.
    int nReaches =  geometry.getNumberReaches();
    Reach reach;
    FlowBC flowBC;

    for (int i = 0 ; i < nReaches; i++) {

      line = in.readLine();

    reach = geometry.getReach( i+1 );
    flowBC = new FlowBC(reach.riverName(), reach.name(), nProfiles);

      // External upstream boundaries have one line per profile with type, water surface and slope.
      // The first type-4 profile is followed by a count and two blocks of ten values per line:
      // flows first, then elevations.
      if( reach.is_Up_Bound_Ext ) {
      boolean have_Read_RTCRV = false;
          for(int j=0; j<flow.getNumberProfiles(); j++ ) {
        line = in.readLine();
        flowBC.prof_bcs[j].up_type  = _format.parse(line, 0, 8).parseInt();
        flowBC.prof_bcs[j].up_wsel   = _format.parse(line, 1, 8).parseDouble();
        flowBC.prof_bcs[j].up_slope  = _format.parse(line, 2, 8).parseDouble();

            if( (flowBC.prof_bcs[j].up_type == 4) & (!have_Read_RTCRV) ){
          have_Read_RTCRV = true;
          line = in.readLine();
          int nRTCurves = _format.parse(line, 0, 8).parseInt();
          RatingCurve rtcrv = new RatingCurve( nRTCurves );
          for(int k=0; k<nRTCurves; k++) {
            // Value k is field k%10 of its line. For example, 23 values use 3 lines, and k = 12 is
            // field 2 of the second line.
            int idx = k%10;
            if( idx == 0 ) line = in.readLine();
            rtcrv.q[k]   = _format.parse(line, idx, 8).parseDouble();
          }
		  for(int k=0; k<nRTCurves; k++) {
			int idx = k%10;
			if( idx == 0 ) line = in.readLine();
			rtcrv.elev[k]   = _format.parse(line, idx, 8).parseDouble();
		  }
		  flowBC.up_RatingCurve = rtcrv;
	      }
	    }
      }
    else {
      // A non-external end has a single line whose value is not kept here; readReachBoundaries
      // already linked the junction or storage area.
      line = in.readLine();
      _format.parse(line, 0, 8).parseInt();
    }

      if( reach.is_Down_Bound_Ext ) {
      boolean have_Read_RTCRV = false;
        // The downstream side mirrors the upstream one, storing into the dn_ fields and
        // dn_RatingCurve.
        for(int j=0; j<flow.getNumberProfiles(); j++ ) {
      line = in.readLine();
      flowBC.prof_bcs[j].dn_type  = _format.parse(line, 0, 8).parseInt();
      _format.parse(line, 1, 8).parseDouble();
      _format.parse(line, 2, 8).parseDouble();
      flowBC.prof_bcs[j].dn_wsel   = _format.parse(line, 1, 8).parseDouble();
      flowBC.prof_bcs[j].dn_slope  = _format.parse(line, 2, 8).parseDouble();

          if( (flowBC.prof_bcs[j].dn_type == 4) & (!have_Read_RTCRV) ){
        have_Read_RTCRV = true;
      line = in.readLine();
      int nRTCurves = _format.parse(line, 0, 8).parseInt();
      RatingCurve rtcrv = new RatingCurve( nRTCurves );
      for(int k=0; k<nRTCurves; k++) {
        int idx = k%10;
        if( idx == 0 ) line = in.readLine();
        rtcrv.q[k]   = _format.parse(line, idx, 8).parseDouble();
          }
		  for(int k=0; k<nRTCurves; k++) {
			int idx = k%10;
			if( idx == 0 ) line = in.readLine();
			rtcrv.elev[k]   = _format.parse(line, idx, 8).parseDouble();
		  }
		  flowBC.dn_RatingCurve = rtcrv;
	         }
        }
    }
    else {
      line = in.readLine();
      _format.parse(line, 0, 8).parseInt();

    }

      // The boundary set is added after both ends are read, so a failure part-way through leaves
      // that reach without one.
      flow.addBC( flowBC );

    }

  }
  catch (IOException e) {
    System.out.println ("IOException with reading the Flow  " + e);
    System.out.println ("line = " + line );
    e.printStackTrace(System.out);
    return false;
  }
  
  return true;
}

}
