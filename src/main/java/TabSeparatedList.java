import java.util.Vector;

/**
 * List of strings filled by splitting tab-separated text.
 */
final class TabSeparatedList
{
    Vector items = null;

    public TabSeparatedList()
    {
        items = new Vector();
    }

    public final String getItem(int i)
    {
        // An index past the end gives an empty string instead of throwing.
        if(i >= items.size())
        {
            String ret = new String("");
            return ret;
        }
        
        return ((String) items.elementAt(i));
    }

    /**
     * Items are appended to any already in the list, and the total count is returned. "a\t\tb"
     * adds "a", "" and "b". An empty string adds one empty item.
     */
    public final int splitTabs(String s)
    {
        //Length of the input string.
        int textLength = s.length();

        StringBuffer buf = new StringBuffer();

        /*
         * Loop through each character in the text and add it to the
         * StringBuffer. If a tab is found, then add the StringBuffer's
         * contents as an item in the list.
         */
        for (int i = 0; i < textLength; i++)
        {
            char c;

            if ((c = s.charAt(i)) == '\t')
            {
                //Add a String of the StringBuffer to the vector.
                this.items.addElement(buf.toString());

                /*
                 * Delete all of the characters in the StringBuffer and
                 * start over since we found a tab.
                 */
                buf.delete(0,buf.length());
                continue;
            }
            buf.append(c);
        }
        
        //Add the last item to the list
        this.items.addElement(buf.toString());
        
        return items.size();
    }
}
