/*
 * Holds loaded track records and finds one by country and type. loadTracks reads a sectioned text
 * file and builds one record from each section after the first, using seven named keys. A section
 * is kept only when every key is found, and numeric values are parsed as integers. A value that is
 * not a whole number throws NumberFormatException out of loadTracks.
 */
import java.util.Vector;

public final class TrackList
{
    /**
     * Filled in file order; findTrack returns the first match, so a later duplicate country and
     * type pair is never found.
     */
    Vector tracks = null;
    
    /**
     * One entry per country: the text key of its name.
     */
    public static final String[] entries = { "ID_TRACK_COUNTRY_0", "ID_TRACK_COUNTRY_1", "ID_TRACK_COUNTRY_2",
        "ID_TRACK_COUNTRY_3", "ID_TRACK_COUNTRY_4", "ID_TRACK_COUNTRY_5", "ID_TRACK_COUNTRY_6",
        "ID_TRACK_COUNTRY_7", "ID_TRACK_COUNTRY_8", "ID_TRACK_COUNTRY_9" };
    
    
    public TrackList()
    {
        tracks = new Vector();
    }
    
    
    /**
     * Linear search; returns null when no track matches.
     */
    public final TrackInfo findTrack( int country, int type )
    {
        for ( int i = 0, size = tracks.size(); i < size; ++i )
        {
            final TrackInfo track = ( TrackInfo )tracks.elementAt( i );
            if ( ( track.country == country ) && ( track.type == type ) )
                return( track );
        }
        
        return( null );
    }
    
    
    /**
     * Returns true even when no track is added; each call appends to the existing tracks.
     */
    public final boolean loadTracks( String file )
    {
        LanguageFile lf = new LanguageFile();
        lf.loadLines( file );
        
        // Section 0 is skipped.
        for ( int section = 1; section < lf.sections.size(); ++section )
        {
            TrackInfo track = new TrackInfo();
            // Each key is tried only if all earlier ones were found, and a track with a missing
            // key is not added.
            boolean ok = true;
            
            {
                int i = 0;
        
                // The index depends only on the key name; the value is then read from the current
                // section at that index.
                i = lf.indexOfString( "TRACK_ID" );
                if ( i < 0 ) ok = false;
                else track.trackName = lf.getString( section, i );
                        
                if ( ok )
                {
                    i = lf.indexOfString( "TRACK_FILE_NAME" );
                    if ( i < 0 ) ok = false;
                    else track.fileName = lf.getString( section, i );
                }

                if ( ok )
                {
                    i = lf.indexOfString( "TRACK_LEAGUE" );
                    if ( i < 0 ) ok = false;
                    else track.league = Integer.parseInt( lf.getString( section, i ) );
                }
                
                if ( ok )
                {
                    i = lf.indexOfString( "TRACK_COUNTRY" );
                    if ( i < 0 ) ok = false;
                    else track.country = Integer.parseInt( lf.getString( section, i ) );
                }

                if ( ok )
                {
                    i = lf.indexOfString( "TRACK_TYPE" );
                    if ( i < 0 ) ok = false;
                    else track.type = Integer.parseInt( lf.getString( section, i ) );
                }

                if ( ok )
                {
                    i = lf.indexOfString( "TRACK_MIN_AI_TIME" );
                    if ( i < 0 ) ok = false;
                    else track.minAiTime = Integer.parseInt( lf.getString( section, i ) );
                }

                if ( ok )
                {
                    i = lf.indexOfString( "TRACK_MAX_AI_TIME" );
                    if ( i < 0 ) ok = false;
                    else track.maxAiTime = Integer.parseInt( lf.getString( section, i ) );
                }

                if ( ok == true )
                    tracks.addElement( track );
            }
        }
    
        return( true );
    }

}
