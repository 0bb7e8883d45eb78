/*
 * Lazily created singleton dispatcher that routes each dispatch call to one of two channel
 * dispatchers, chosen by the inherited appType value.
 */
package dispatch;

import android.content.Context;

import java.util.List;

import appchannel.AppChannelDispatcher;
import core.BaseDispatcher;
import defaultchannel.DefaultChannelDispatcher;

public final class ChannelDispatcher extends BaseDispatcher
{
    /**
     * The field is volatile so that double-checked locking in getInstance never hands another
     * thread a partially constructed instance.
     */
    public static volatile ChannelDispatcher instance;

    public static ChannelDispatcher getInstance()
    {
        if(instance == null)
        {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized(ChannelDispatcher.class)
            {
                if(instance == null)
                {
                    instance = new ChannelDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void dispatch(Context context, List<String> channel, boolean priority)
    {
        // Only the exact string OP_APP goes to AppChannelDispatcher; any other value goes to
        // DefaultChannelDispatcher.
        if(((String) appType).equals("OP_APP"))
        {
            AppChannelDispatcher.INSTANCE.dispatch(context, channel, priority);
        }
        else
        {
            DefaultChannelDispatcher.INSTANCE.dispatch(context, channel, priority);
        }
    }
}
