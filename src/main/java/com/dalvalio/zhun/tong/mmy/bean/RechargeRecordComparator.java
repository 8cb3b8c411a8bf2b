/*
 * Orders RechargeRecordData objects by creation time, parsed as yyyy-MM-dd HH:mm:ss, and the
 * ascending flag flips the sign of every result.
 */
package com.dalvalio.zhun.tong.mmy.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

final class RechargeRecordComparator implements Comparator
{
    final boolean ascending;
    RechargeRecordComparator(boolean ascending)
    {
        this.ascending = ascending;
    }
    @Override
    public int compare(Object obj, Object obj1) {
        return compareByCreateTime((RechargeRecordData)obj,(RechargeRecordData)obj1);
    }

    /**
     * With ascending false, earlier times sort first. ascending true reverses this. Equal times
     * give 0. An unparsable time sorts after a parsed one.
     */
    public int compareByCreateTime(RechargeRecordData obj1, RechargeRecordData obj2)
    {
        SimpleDateFormat sdf;
        Date dateA;
        Date dateB;
        // Starts at 1, the value left when both dates parse and the first is later, the only case
        // none of the branches below sets.
        int result=1;

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateA = null;
        dateB = null;
        try
        {
            dateA = sdf.parse(obj1.getCreatTime());
        }
        catch(ParseException e)
        {
            // A parse failure only logs and leaves the date null, and the null checks below then
            // decide the order.
            e.printStackTrace();
        }
        try
        {
            dateB = sdf.parse(obj2.getCreatTime());
        }
        catch(ParseException e)
        {
            e.printStackTrace();
        }

        if(dateA==null && dateB==null){
            result=0;
        }else if(dateA==null && dateB!=null){
            result=1;
        }else if(dateA!=null && dateB==null){
            result=-1;
        }else if(dateA.getTime()<dateB.getTime()){
            result=-1;
        }else if(dateA.getTime()==dateB.getTime()){
            result=0;
        }
        // Negating also moves unparsable times ahead of parsed ones: with ascending true, a null
        // first date against a parsed second yields -1.
        if(ascending)
            result=-result;
        return result;
    }
}
