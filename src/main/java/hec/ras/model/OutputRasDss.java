/*
 * Exports computed RAS results to a DSS file as paired data. exportDss opens the output through OP
 * and walks the rivers, their reaches and the profiles. For qualifying stations it collects flow,
 * water surface and minimum channel elevation, then writes station-flow and station-elevation
 * curves and, once per reach, a station-invert curve. When the plan's unit system is 2, values are
 * scaled to SI. The finally block closes OP once it has been opened.
 */
package hec.ras.model;

import hec.data.DataSetException;
import hec.data.Parameter;
import hec.data.Units;
import hec.io.DSSIdentifier;
import hec.ras.io.DSSFactory;
import hec.ras.io.DSSFactoryImpl;

import java.io.Serializable;

/**
 * Utility class for creating DSS files of RAS output
 */
public class OutputRasDss implements Serializable
      {
      public OutputRasDss()
         {}

      public boolean exportDss(PlanData plan, String dssFilenam, String outputFilename, String runName)
         {System.out.println("Time-Series Export of RAS Output");
         // An empty name for either file returns false before anything is opened; the single bar
         // evaluates both length calls.
         if(dssFilenam.length() < 1 | outputFilename.length() < 1)
            return(false);
         boolean isSI = false;
         double qConvFact = 1.;
         double eConvFact = 1.;
         // Unit system 2 counts as SI. Flow and elevation factors from system-1 to system-2 units
         // are looked up here and multiply each extracted value. If the lookup throws, the error
         // is printed and the export continues.
         if(plan.getUnitSystem() == 2)
            {isSI = true;
            try
               {//convert the flow data
               String fromUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 1);
               String toUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_FLOW, 2);
               qConvFact = Units.getScalarFactor(fromUnits, toUnits);
               
               //convert the elevation data
               fromUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 1);
               toUnits = Parameter.getUnitsStringForSystem(Parameter.PARAMID_ELEV, 2);
               eConvFact = Units.getScalarFactor(fromUnits, toUnits);
               }
            catch(DataSetException e)
               {System.out.println("ERROR <Flow.convertEnglishToSI()> : A DataSet Exception occured when converting data. Data is now in wrong Unit System");
               System.out.println(e.getMessage());
               e.printStackTrace();
               }
            }

         OP op;
         // If the output file cannot be opened, the method returns false and nothing has been
         // written to DSS.
         try
            {op = new OP(outputFilename);
            }
         catch(Exception e)
            {System.out.println("Error opening Ras Output File (OutputRasDss) " + e);
            return(false);
            }

         // The finally block closes op whether the loops finish or throw, and it runs before true
         // is returned.
         try
            {DSSFactory dataManager = DSSFactoryImpl.getInstance();
         String dssFilename = dssFilenam;
         System.out.println("Time-Series File = " + dssFilename);
         DSSIdentifier dssId = new DSSIdentifier();
         dssId.setFileName(dssFilename);

         String riverNames[] = op.getRiverNames();
         String profileNames[] = op.getProfileNames();
         RiverStationDataList riverStations = op.getAllRiverStations();
         String planShortId = op.getPlan();
         System.out.println(outputFilename);
         System.out.println(planShortId);
         System.out.println(riverNames[0]);
         System.out.println(profileNames[0]);

         //write the data
         for(int i = 0;i < riverNames.length;i++)
            {String riverName = riverNames[i];
            String reachNames[] = op.getReachNames(riverName);
            for(int j = 0;j < reachNames.length;j++)
               {String reachName = reachNames[j];
               String stations[] = op.getNodeNames(riverName, reachName);
               for(int k = 0;k < profileNames.length;k++)
                  {String profileName = profileNames[k];
                  
                  // These arrays have one slot for every station but are filled only for
                  // qualifying stations. ista counts the filled slots and is passed to writePD as
                  // the point count. For example, 10 stations with 7 of type 1 give ista 7.
                  double q[] = new double[stations.length];
                  double wsel[] = new double[stations.length];
                  double invChan[] = new double[stations.length];
                  double stn[] = new double[stations.length];
                  
                  int ista = 0;
                  for(int l = 0;l < stations.length;l++)
                     {String stationName = stations[l];
                     RiverStationData rs = riverStations.getRiverStationData(riverName, reachName, stationName);
                     if(rs.type == 1)
                        {wsel[ista] = op.getParamValue("W.S. Elev", riverName, reachName, stationName, k);
                        invChan[ista] = op.getParamValue("Min Ch El", riverName, reachName, stationName, k);
                        q[ista] = op.getParamValue("Q Total", riverName, reachName, stationName, k);
                        stn[ista] = rs.getStation();
                        
                        if(isSI)
                           {//convert the extracted values to SI units
                           wsel[ista] = wsel[ista] * eConvFact;
                           invChan[ista] = invChan[ista] * eConvFact;
                           q[ista] = q[ista] * qConvFact;
                           }
                        ista++;
                        }
                     }

                  //write the paired data to the DSS file
                  String dssPathname = "/" + riverName + " " + reachName + "/" + "/" + "STATION-FLOW" + "/" + "/" + profileName + "/" + runName + "/";
                  // The pathname has six slash-separated parts: river and reach joined by a space,
                  // an empty part, the data kind, another empty part, the profile name and the run
                  // name. River A, reach B, profile P1 and run R give /A B//STATION-FLOW//P1/R/.
                  dssId.setDSSPath(dssPathname);
                  try
                     {System.out.println("writing paired data - flow");
                     // The third and fourth entries hold the station and value units, and only
                     // those two change for SI.
                     String sarray[] = {"Stations", "Total Q", "Feet", "cfs", "Total Flowrate"};
                     if(isSI)
                        {sarray[2] = "m";
                        sarray[3] = "m3/s";
                        }
                     // A failed write is printed and the loop goes on, so one bad curve does not
                     // stop the rest.
                     dataManager.writePD(dssId, stn, q, ista, sarray, true);
                     }
                  catch(Exception e)
                     {System.out.println(e);
                     System.out.println("Unable to write paired data to Time-Series file (OutputRasDss)");
                     }

                  dssPathname = "/" + riverName + " " + reachName + "/" + "/" + "STATION-ELEV" + "/" + "/" + profileName + "/" + runName + "/";
                  dssId.setDSSPath(dssPathname);
                  try
                     {System.out.println("writing paired data - wsel");
                     String sarray[] = {"Stations", "W.S. Elev", "Feet", "ft", "Water Surface Elevation"};
                     if(isSI)
                        {sarray[2] = "m";
                        sarray[3] = "m";
                        }
                     dataManager.writePD(dssId, stn, wsel, ista, sarray, true);
                     }
                  catch(Exception e)
                     {System.out.println("Unable to write paired data to Time-Series file (OutputRasDss)");
                     }

                  //write channel profile for first profile only
                  if(k == 0)
                     {dssPathname = "/" + riverName + " " + reachName + "/" + "/" + "STATION-INVERT" + "/" + "/" + profileName + "/" + runName + "/";
                     // Runs only when k is 0, so there is one invert curve per reach, tagged with
                     // the first profile's name.
                     dssId.setDSSPath(dssPathname);
                     try
                        {System.out.println("writing paired data - channel invert");
                        String sarray[] = {"Stations", "Invert Elevation", "Feet", "ft", "Invert Channel Profile"};
                        if(isSI)
                           {sarray[2] = "m";
                           sarray[3] = "m";
                           }
                        dataManager.writePD(dssId, stn, invChan, ista, sarray, true);
                        }
                     catch(Exception e)
                        {System.out.println("Unable to write paired data to DSS file (OutputRasDss)");
                        }
                     }  //end if write channel

                  }  //end for profiles
               }  //end of for reaches
            }  //end of for rivers

         // True means the loops finished, even if some writes failed and were only printed.
         return(true);
            }
         finally
            {op.close();
            }
         }  //end exportDss

      }  //end class OutputRasDss
