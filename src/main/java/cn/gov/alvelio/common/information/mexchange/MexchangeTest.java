/*
 * Exercises MSendDAOImpl by hand. It fills one MSendBean with fixed values, inserts it 100 times,
 * then loads a page of rows matching send_id > 0 and prints each row's send ID.
 */
package cn.gov.alvelio.common.information.mexchange;

import cn.gov.alvelio.common.information.mexchange.dao.msend.MSendBean;
import cn.gov.alvelio.common.information.mexchange.dao.msend.MSendDAOImpl;

import java.util.Vector;

/**
 * <p>Title: MexchangeTest</p>
 * <p>Description: Normal Exchange Test</p>
 */

public class MexchangeTest{

	public static void main(String[] args) {
		new MexchangeTest();

		MSendDAOImpl senddao = new MSendDAOImpl();

		try {
			Long id=new Long(1);
			id.longValue();
			MSendBean _obj = new MSendBean();
			_obj.setSendId( new Long( 1 ));
			_obj.setMNo( "m_no" );
			_obj.setMTitle( "m_title" );
			_obj.setMContype( "contype" );
			_obj.setMVersion( "m_version" );

			_obj.setMTrnum( "m_trnum" );
			_obj.setMTn( "m_tn" );
			_obj.setMArchive( null );
			_obj.setMSendtype( "cc" );
			_obj.setMState( new Long( 1 ));
			_obj.setExchangeType( new Long( 1 ));
			_obj.setSendArea( "JG01" );
			_obj.setSendApp( "YW100" );
			_obj.setSendLan( "1" );
			_obj.setReceiveArea( "JG01" );
			_obj.setReceiveApp( "YW100" );
			_obj.setReceiveLan( "1" );
			_obj.setRemark( "remark" );
			_obj.setExpanda( "" );
			_obj.setExpandb( "" );
			_obj.setExpandc( "" );

			// The same bean instance is passed to every insert call.
			for( int i = 0; i < 100; i++ ){
				senddao.insert( _obj );
			}

			String s[] = { "send_id" };
			// The two long arguments, 10 and 20, select the page. How they map to offset or size
			// is up to the DAO.
			Vector v = senddao.loadPageByWhere( " send_id>0   ", s, 10L, 20L );
			for( int i = 0; i < v.size(); i++ ){
				_obj = ( MSendBean ) v.get( i );
				System.out.println( _obj.getSendId() );

			}
			System.out.println( "ok" );
		} catch ( Exception e ) {
			// Any failure in the inserts or the load is only printed, and "ok" is not reached.
			e.printStackTrace();
		}

	}
}
