/*
 * Plays an area sound for a rectangle of the scene. The constructor turns a tile position, an
 * orientation and a definition into local-unit corners (128 per tile), a plane, an owner
 * world-view id, and fade, distance and timing settings. Each tick, update or one of its instance
 * twins checks whether the sound is audible from the listener's view, level and the flight mode,
 * derives a target volume from the listener's distance, and retargets fades on two streams held in
 * the shared sound mixer: a looping main sound and a one-shot background sound drawn at random
 * once a countdown ends. The fade methods record a start volume, start time, target and scaled
 * length on a stream, and the volume updaters read that state back through EasingMath, so a fade
 * call takes effect only when an updater call follows it. Reloading the definition sets dirty when
 * the main sound id changes, which makes the next updates fade both streams to silence and stop
 * them before normal playback resumes.
 */
package unnamed;

import net.runelite.api.AmbientSoundEffect;
import net.runelite.api.coords.LocalPoint;

public final class Projectile extends BaseSource implements AmbientSoundEffect {
    /**
     * Shared by every instance. enqueue, enqueueSelf, enqueueNow, applyDefinitionStaticAlt and the
     * requeueAll and enqueueAll walkers push sources onto it, and nothing in this class takes them
     * off again.
     */
    static final LinkedQueue projectileQueue = new LinkedQueue();
    /**
     * Level this sound belongs to. Like most int fields here it is never used raw: getPlane and
     * the update paths multiply it by one fixed constant, and the constructor writes it with
     * another. Any new read or write must reuse the same pair of constants, or the value comes out
     * wrong.
     */
    final int plane;
    /**
     * Local x of the rectangle's start corner: tileX shifted left by 7 in the constructor.
     * getStartX, getStartXValue, getSpawnXValue and getMinPosition all return it through the same
     * read multiplier.
     */
    final int startX;
    /**
     * Local y of the start corner, built from tileY the same way as startX.
     */
    final int startY;
    /**
     * Easing used when a stream's volume is lowered. It is paired with duration in the dirty
     * fade-out, in the remove paths, and whenever a stream's level is above the computed target.
     */
    EasingType easing;
    /**
     * Inner distance in local units. Together with currentValue it sets the span over which
     * distance is eased. When it is not below currentValue, the update paths skip the easing and
     * play at full ambient volume.
     */
    int startValue;
    /**
     * Outer distance in local units. The eased input is currentValue minus the listener's
     * distance, divided by currentValue minus startValue, so a listener at or beyond this distance
     * gets an input of zero or less.
     */
    int currentValue;
    /**
     * Countdown before the next background sound. Audible updates subtract the tick's cycles while
     * no background stream is held. When it reaches zero or below and the target is above zero, a
     * random sound starts and the delay is redrawn between minDelay and maxDelay.
     */
    int delay;
    static int instanceCount;
    /**
     * Main stream. setStartSpotAnim creates it with loop count -1 and adds it to the mixer; the
     * stop and clear helpers remove it and null it. Null means no main sound is held, which lets
     * the update paths create one again.
     */
    SpotAnimation startSpotAnim;
    /**
     * Main sound id as read through its multiplier. The update paths treat -1 as no main sound and
     * load only ids of zero or more.
     */
    int soundEffectId;
    /**
     * One-shot background stream, created with loop count 0 and started at once.
     * updateEndSpotVolume drops the reference once BaseSource.isPlaying reports it finished, but
     * does not remove it from the mixer.
     */
    SpotAnimation endSpotAnim;
    /**
     * Background sound ids, picked from uniformly at random. Null turns background sounds off, and
     * with no main sound either, the update paths return before touching any stream.
     */
    int[] backgroundSoundEffectIds;
    /**
     * Lower bound of the random background delay, in the same cycle units that update subtracts.
     */
    int minDelay;
    /**
     * Upper bound of the random background delay. The draw is low plus a random fraction of high
     * minus low, so the result stays below this value whenever it exceeds minDelay, and equals
     * minDelay when the two match.
     */
    int maxDelay;
    /**
     * Local y of the far corner: (tileY + sizeY) shifted left by 7, with the footprint sizes
     * swapped for orientations 1 and 3.
     */
    final int endY;
    /**
     * Decides audibility once the plane and view checks pass. Mode id 0 is audible; 1 only when
     * the listener's view is the owner's view; 2 also when the owner's view is not found; any
     * other id is silent.
     */
    FlightMode flightMode;
    /**
     * Definition passed to ProjectileDefinition.transform whenever the settings are reloaded. The
     * constructor keeps it only when it has transforms and stores null otherwise.
     */
    final ProjectileDefinition definition;
    /**
     * Local x of the far corner, built from tileX and the possibly swapped width in the same way
     * as endY.
     */
    final int endX;
    /**
     * Fade-out length passed to the fade methods together with easing. The fade methods then
     * shorten it in proportion to how much of the ambient volume has to be travelled.
     */
    int duration;
    /**
     * Easing used when a stream's volume is raised, paired with flightTime.
     */
    EasingType exitEasing;
    /**
     * Fade-in length. It is used when a stream's level is below the target, and right after a
     * background sound has been started.
     */
    int flightTime;
    /**
     * Set by the definition reloads when the resolved main sound id differs from the previous one.
     * While it is set, every update path only fades both streams to zero. Once both are silent it
     * stops them and clears the flag, so the new sound starts on a later update.
     */
    boolean dirty;
    /**
     * Easing applied to the distance span before that span scales the ambient volume into the
     * target volume.
     */
    EasingType pathEasing;
    /**
     * Easing for the fixed fade to zero of length 150, used when the sound is not audible or the
     * ambient volume is zero.
     */
    static final EasingType defaultEasing = EasingType.defaultType;
    static boolean initialized;
    static final int ticksLimit = 93;
    /**
     * World-view id of the entity this sound belongs to. It is resolved on each update through
     * client.worldViews.getEntity, and the audibility rules handle a null result.
     */
    final int ownerId;

    /**
     * Fades both streams toward zero with the fade-out settings and advances their volumes one
     * step. When both read zero, it removes them from the mixer and unlinks this source from its
     * list. Until the fades finish it changes only volumes, so it has to be called on successive
     * ticks before the source goes away.
     */
    void fadeOutAndRemove(byte guard) {
        try {
            // The fade calls only record the new goal on each stream; the two volume updates after
            // them are what move the levels for this tick.
            this.fadeStartSpotAnim(0, this.duration * -735160019, this.easing, 1725912892);
            this.fadeEndSpotAnim(0, this.duration * -735160019, this.easing, (byte) 5);
            this.updateStartSpotVolume((byte) 66);
            this.updateEndSpotVolume(1078019734);
            // Removal waits for both levels to be zero, so a main stream that is still fading
            // keeps the source linked even when the background stream has already ended.
            if (SoundLevel.volumeOf(this.startSpotAnim, (byte) -60) == 0 && SoundLevel.volumeOf(this.endSpotAnim, (byte) -87) == 0) {
                if (guard <= -2) {
                    throw new IllegalStateException();
                }
                this.stopStartSpotAnim((byte) 11);
                this.stopEndSpotAnim(351244361);
                this.unlink();
            }
        } catch (RuntimeException re) {
            // Runtime failures are rethrown through ExceptionWrapper.wrap with a tag naming the
            // method, as in the other try blocks of this class.
            throw ExceptionWrapper.wrap(re, "cd.ax(" + ')');
        }
    }

    /**
     * Starts a fade of the main stream toward target. The requested fadeTime is shortened in
     * proportion to how far the volume must move compared with the full ambient volume. With
     * ambient volume 100, current volume 40, target 0 and fadeTime 300, the distance is 40, so the
     * fade lasts 300 * 0.4 = 120. A distance at or above the ambient volume keeps the full time.
     */
    void fadeStartSpotAnim(int target, int fadeTime, EasingType easingType, int guard) {
        try {
            if (this.startSpotAnim != null) {
                if (guard <= 1544859954) {
                    return;
                }
                // A call with the target already set changes nothing, so the update paths can call
                // this every tick without restarting a running fade from its beginning.
                if (target != this.startSpotAnim.targetVolume) {
                    if (guard <= 1544859954) {
                        throw new IllegalStateException();
                    }
                    // Taking the live volume as the new start lets a fade that is retargeted
                    // halfway continue from where it is, without a jump.
                    this.startSpotAnim.startVolume = this.startSpotAnim.getVolume();
                    this.startSpotAnim.fadeStartTime = Clock.now(1469186306);
                    this.startSpotAnim.targetVolume = target;
                    SpotAnimation stream = this.startSpotAnim;
                    int distance = Math.abs(this.startSpotAnim.startVolume - this.startSpotAnim.targetVolume);
                    int volume = ClientSettings.instance.ambientVolume((byte) 1);
                    int scaledTime;
                    // With an ambient volume of zero this test holds for any distance, because the
                    // distance is an absolute value. The division below therefore never runs with
                    // a zero divisor.
                    if (distance >= volume) {
                        if (guard <= 1544859954) {
                            throw new IllegalStateException();
                        }
                        scaledTime = fadeTime;
                    } else {
                        // The ratio is computed in float and truncated once at the end. A distance
                        // of 1 out of volume 3 with fadeTime 10 gives 3, not 0.
                        scaledTime = (int) (fadeTime * ((float) distance / volume));
                    }
                    stream.fadeDuration = scaledTime;
                    this.startSpotAnim.fadeEasing = easingType;
                }
            }
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ao(" + ')');
        }
    }

    /**
     * Same fade set-up as fadeStartSpotAnim, for the background stream. Here the distance is
     * measured to the argument before the stream's target is overwritten, which gives the same
     * length.
     */
    void fadeEndSpotAnim(int target, int fadeTime, EasingType easingType, byte guard) {
        try {
            if (this.endSpotAnim != null) {
                if (guard != 5) {
                    throw new IllegalStateException();
                }
                if (this.endSpotAnim.targetVolume != target) {
                    if (guard != 5) {
                        throw new IllegalStateException();
                    }
                    // Recording the current level and the clock together defines the start of the
                    // new fade for updateEndSpotVolume.
                    this.endSpotAnim.startVolume = this.endSpotAnim.getVolume();
                    this.endSpotAnim.fadeStartTime = Clock.now(1688269100);
                    int distance = Math.abs(this.endSpotAnim.startVolume - target);
                    int volume = ClientSettings.instance.ambientVolume((byte) 1);
                    int scaledTime;
                    if (distance >= volume) {
                        scaledTime = fadeTime;
                    } else {
                        scaledTime = (int) ((float) distance / volume * fadeTime);
                    }
                    this.endSpotAnim.fadeDuration = scaledTime;
                    this.endSpotAnim.targetVolume = target;
                    this.endSpotAnim.fadeEasing = easingType;
                }
            }
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ad(" + ')');
        }
    }

    /**
     * Advances the main stream's volume along its current fade. p is EasingMath.progress for the
     * elapsed time over fadeDuration. When the live volume is below the target, the result is from
     * + (to - from) * p; when above, it is to + (from - to) * (1 - p). Fading from 0 to 80 with p
     * at 0.25 gives 20.
     */
    void updateStartSpotVolume(byte guard) {
        try {
            if (null != this.startSpotAnim) {
                if (guard <= 2) {
                    throw new IllegalStateException();
                }
                int volume = this.startSpotAnim.getVolume();
                // Elapsed time is measured from the fade's recorded start, so calling this more or
                // less often changes only how smoothly the level moves, not where the fade ends.
                long elapsed = Clock.now(112204817) - this.startSpotAnim.fadeStartTime;
                int from = this.startSpotAnim.startVolume;
                int to = this.startSpotAnim.targetVolume;
                EasingType type = this.startSpotAnim.fadeEasing;
                int length = this.startSpotAnim.fadeDuration;
                int next;
                // A stream already at its target keeps its volume without consulting the easing.
                if (to == volume) {
                    if (guard <= 2) {
                        throw new IllegalStateException();
                    }
                    next = volume;
                } else {
                    int eased;
                    // The direction is chosen by comparing the live volume, not the recorded
                    // start, with the target.
                    if (volume > to) {
                        if (guard <= 2) {
                            throw new IllegalStateException();
                        }
                        eased = (int) ((from - to) * (1.0 - EasingMath.progress(elapsed, length, type, 132302505))) + to;
                    } else {
                        eased = (int) ((to - from) * EasingMath.progress(elapsed, length, type, 132302505)) + from;
                    }
                    next = eased;
                }
                // setVolume is called only when the computed level differs, so streams that have
                // reached their target are not touched.
                if (next != volume) {
                    if (guard <= 2) {
                        throw new IllegalStateException();
                    }
                    this.startSpotAnim.setVolume(next);
                }
            }
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ay(" + ')');
        }
    }

    /**
     * Same volume step as updateStartSpotVolume for the background stream, followed by dropping
     * the reference once the one-shot sound has stopped playing.
     */
    void updateEndSpotVolume(int guard) {
        try {
            if (null != this.endSpotAnim) {
                if (guard >= 1631378860) {
                    throw new IllegalStateException();
                }
                int volume = this.endSpotAnim.getVolume();
                long elapsed = Clock.now(-1959357790) - this.endSpotAnim.fadeStartTime;
                int from = this.endSpotAnim.startVolume;
                int to = this.endSpotAnim.targetVolume;
                EasingType type = this.endSpotAnim.fadeEasing;
                int length = this.endSpotAnim.fadeDuration;
                int next;
                if (to == volume) {
                    if (guard >= 1631378860) {
                        throw new IllegalStateException();
                    }
                    next = volume;
                } else {
                    int eased;
                    if (volume > to) {
                        if (guard >= 1631378860) {
                            throw new IllegalStateException();
                        }
                        // Falling example: from 80 to 20 with p at 0.5 gives 20 + 0.5 * 60 = 50.
                        eased = to + (int) ((1.0 - EasingMath.progress(elapsed, length, type, 132302505)) * (from - to));
                    } else {
                        eased = (int) ((to - from) * EasingMath.progress(elapsed, length, type, 132302505)) + from;
                    }
                    next = eased;
                }
                if (next != volume) {
                    if (guard >= 1631378860) {
                        throw new IllegalStateException();
                    }
                    this.endSpotAnim.setVolume(next);
                }
                // Clearing the field lets the update paths count the delay down again and start
                // the next background sound. The stream itself is not removed from the mixer here.
                if (!BaseSource.isPlaying(this.endSpotAnim)) {
                    if (guard >= 1631378860) {
                        throw new IllegalStateException();
                    }
                    this.endSpotAnim = null;
                }
            }
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.as(" + ')');
        }
    }

    /**
     * Loads sound id defId and installs it as obj's looping main stream at the given volume. The
     * stream is added to the mixer with loop count -1, but start is not called on it here, unlike
     * the background sounds.
     */
    public static void createStartSpotAnim(Projectile obj, int defId, int volume) {
        if (obj == null) {
            obj.stopStartSpot();
        }
        // The file count for the id minus one picks the format: 0 is resampled to the configured
        // output rate and 1 is decoded. Any other value, a failed load or a null stream leaves obj
        // unchanged.
        int type = SoundIndex.fileCount(Archives.soundEffects, defId, (byte) 4) - 1;
        ModelCache loaded = ModelCache.load(Archives.soundEffects, defId, type);
        if (loaded != null) {
            Model2 raw;
            if (0 == type) {
                raw = ModelCache.resample(loaded, ClientSettings.instance.sampleRate(1228176093));
            } else {
                if (type != 1) {
                    return;
                }
                raw = loaded.decode();
            }
            // Every stream in this class is created with 100 as the second argument; only the
            // volume varies between calls.
            SpotAnimation stream = SpotAnimation.create(raw, 100, volume);
            if (stream == null) {
                return;
            }
            stream.setLoopCount(-1);
            ClientState.soundMixer.addStream(stream);
            obj.startSpotAnim = stream;
        }
    }

    /**
     * Corner opposite getMinPosition, in local units (tile << 7). The plane comes from
     * client.worldViews.topLevelView, not from this source's plane field.
     */
    @Override
    public LocalPoint getMaxPosition() {
        // Multiplies endX, endY and the top-level view's id by their read constants.
        return new LocalPoint(this.endX * -1789251997, this.endY * 1747853221, client.worldViews.topLevelView.id * 1556374901);
    }

    /**
     * Far-corner y in local units, read through the same multiplier that getMaxPosition uses.
     */
    int getEndY(byte guard) {
        try {
            return 1747853221 * this.endY;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ae(" + ')');
        }
    }

    /**
     * Removes the background stream from the mixer and forgets it. It does nothing when no stream
     * is held, so it can be called repeatedly.
     */
    void releaseEndSpotAnim() {
        if (this.endSpotAnim != null) {
            ClientState.soundMixer.removeStream(this.endSpotAnim);
            this.endSpotAnim = null;
        }
    }

    /**
     * Removes the main stream from the mixer and nulls it. Nulling alone would leave the stream
     * registered, and removing alone would leave the update paths fading a stream they would never
     * replace, because they create a new one only when the field is null.
     */
    void stopStartSpotAnim(byte guard) {
        try {
            if (this.startSpotAnim != null) {
                ClientState.soundMixer.removeStream(this.startSpotAnim);
                this.startSpotAnim = null;
            }
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ag(" + ')');
        }
    }

    /**
     * Background counterpart of stopStartSpotAnim: it removes the stream from the mixer and clears
     * the field when one is held.
     */
    void stopEndSpotAnim(int guard) {
        try {
            if (this.endSpotAnim != null) {
                if (guard != 351244361) {
                    throw new IllegalStateException();
                }
                ClientState.soundMixer.removeStream(this.endSpotAnim);
                this.endSpotAnim = null;
            }
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.au(" + ')');
        }
    }

    /**
     * Public entry point that stops the main sound through stopStartSpotAnim.
     */
    public void stopStartSpot() {
        this.stopStartSpotAnim((byte) 11);
    }

    /**
     * Runs update for each source in each world view's sounds list. It passes the listener's view,
     * level, local x and y, and the cycles elapsed since the last call. Each source is handled
     * independently, and update itself never unlinks a source.
     */
    static void updateProjectiles(MapView view, int level, int x, int y, int cycles) {
        for (LinkedIterator entry : (Iterable<LinkedIterator>) client.worldViews) {
            for (Projectile sound = (Projectile) entry.sounds(-1616058827).first(); sound != null; sound = (Projectile) entry.sounds(1794729014).next()) {
                update(sound, view, level, x, y, cycles, -720438794);
            }
        }
    }

    /**
     * Main sound id, or -1 when the source has none.
     */
    int getSoundId(int guard) {
        try {
            return -193794747 * this.soundEffectId;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.aa(" + ')');
        }
    }

    /**
     * Public entry point that reloads the settings from the definition through applyDefinition.
     */
    public void refreshDefinition() {
        this.applyDefinition((byte) -31);
    }

    /**
     * Start-corner y in local units.
     */
    int getStartY(int guard) {
        try {
            return this.startY * 1035630049;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.an(" + ')');
        }
    }

    /**
     * Starts a random background sound. The index is Math.random() times the array length, so each
     * id is equally likely, and an empty array throws. Loading and the choice of format follow
     * createStartSpotAnim. When the load fails, neither the stream nor the delay changes.
     */
    void pickRandomEndSpotAnim(int[] ids, int volume) {
        // Math.random() is below 1, so the index runs from 0 to length - 1. With three ids, a draw
        // of 0.7 picks index 2.
        int id = ids[(int) (Math.random() * ids.length)];
        int type = SoundIndex.fileCount(Archives.soundEffects, id, (byte) 50) - 1;
        ModelCache loaded = ModelCache.load(Archives.soundEffects, id, type);
        if (loaded != null) {
            Model2 raw;
            if (type == 0) {
                raw = ModelCache.resample(loaded, ClientSettings.instance.sampleRate(579826403));
            } else {
                if (1 != type) {
                    return;
                }
                raw = loaded.decode();
            }
            SpotAnimation stream = SpotAnimation.create(raw, 100, volume);
            if (stream == null) {
                return;
            }
            // The stream is started immediately and becomes the background stream. Its loop count
            // of 0 contrasts with -1 for the main stream.
            stream.setLoopCount(0);
            ClientState.soundMixer.addStream(stream);
            stream.start();
            this.endSpotAnim = stream;
            int low = -2092776219 * this.minDelay;
            int high = 910293965 * this.maxDelay;
            // The delay is low plus a random part of high minus low: minDelay 100 and maxDelay 300
            // give 100 to 299. It only begins counting once this stream has ended and the field is
            // cleared, because update decrements it only while no background stream is held.
            this.delay = -375062765 * (low + (int) (Math.random() * (high - low)));
        }
    }

    /**
     * Outer distance in local units.
     */
    int getCurrentValue(int guard) {
        try {
            return 1290125323 * this.currentValue;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.at(" + ')');
        }
    }

    @Override
    public String toString() {
        try {
            // Defers to the parent's description, with any failure wrapped under this method's
            // tag.
            return super.toString();
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.toString(" + ')');
        }
    }

    /**
     * Removes the main stream from the mixer and nulls it, as stopStartSpotAnim does, without the
     * exception wrapping.
     */
    void releaseStartSpotAnim() {
        if (this.startSpotAnim != null) {
            ClientState.soundMixer.removeStream(this.startSpotAnim);
            this.startSpotAnim = null;
        }
    }

    public static int getStartValueOf(Projectile obj, byte guard) {
        if (obj == null) {
            return obj.getMinDelay(guard);
        }
        try {
            // Returns obj's inner distance in local units.
            return -542007861 * obj.startValue;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.am(" + ')');
        }
    }

    /**
     * Only unlinks the source from its list. Neither stream is removed from the mixer, so the stop
     * helpers are needed first if the sound has to end.
     */
    @Override
    public void release() {
        super.unlink();
    }

    /**
     * Reloads obj's settings from the definition resolved by ProjectileDefinition.transform. With
     * a result, the sound id, the distances (converted from tiles to local units by
     * Coordinates.tilesToLocal), the delays, background ids, easings, durations and mode are
     * copied. Without one, they fall back to defaults with no background ids and zero distances
     * and delays. The running delay countdown is left as it is.
     */
    public static void applyDefinitionStatic(Projectile obj) {
        // The old id is captured before any field is overwritten, so the comparison at the end
        // sees the value from before this reload.
        int previous = obj.soundEffectId * -193794747;
        ProjectileDefinition def = ProjectileDefinition.transform(obj.definition, 1419711407);
        if (null != def) {
            obj.soundEffectId = def.soundId * -1278731617;
            obj.currentValue = Coordinates.tilesToLocal(-433959721 * def.distance, (byte) -5) * 1309330339;
            obj.startValue = Coordinates.tilesToLocal(1024075307 * def.innerDistance, (byte) -84) * 1837146083;
            obj.minDelay = -917052495 * def.minDelay;
            obj.maxDelay = def.maxDelay * -1858765253;
            obj.backgroundSoundEffectIds = def.backgroundSoundIds;
            obj.pathEasing = def.distanceEasing;
            obj.exitEasing = def.fadeInEasing;
            obj.flightTime = -1431446497 * def.fadeInDuration;
            obj.easing = def.fadeOutEasing;
            obj.duration = -1672803623 * def.fadeOutDuration;
            obj.flightMode = def.mode;
        } else {
            obj.soundEffectId = -2003869069;
            obj.currentValue = 0;
            obj.startValue = 0;
            obj.minDelay = 0;
            obj.maxDelay = 0;
            obj.backgroundSoundEffectIds = null;
            obj.pathEasing = ProjectileDefinition.defaultDistanceEasing;
            obj.easing = ProjectileDefinition.defaultFadeOutEasing;
            obj.duration = -777590436;
            obj.exitEasing = ProjectileDefinition.defaultFadeInEasing;
            obj.flightTime = -890305748;
            obj.flightMode = FlightMode.defaultMode;
        }
        // Only a change of main sound id sets dirty. New distances, background ids or fade
        // settings take effect on the next update without first fading the current streams out.
        if (obj.soundEffectId * -193794747 != previous) {
            obj.dirty = true;
        }
    }

    /**
     * Static form of pickRandomEndSpotAnim used by the update paths. It does the same random pick,
     * loading, one-shot start and delay redraw, and stores the stream as obj's background stream.
     */
    public static void setRandomEndSpot(Projectile obj, int[] spotIds, int volume, byte guard) {
        if (obj == null) {
            obj.setRandomStartSpot(spotIds, volume, guard);
        }
        try {
            int id = spotIds[(int) (Math.random() * spotIds.length)];
            int type = SoundIndex.fileCount(Archives.soundEffects, id, (byte) 13) - 1;
            ModelCache loaded = ModelCache.load(Archives.soundEffects, id, type);
            if (loaded != null) {
                Model2 raw;
                if (type == 0) {
                    if (guard == 1) {
                        return;
                    }
                    raw = ModelCache.resample(loaded, ClientSettings.instance.sampleRate(1130523161));
                } else {
                    if (1 != type) {
                        return;
                    }
                    raw = loaded.decode();
                }
                SpotAnimation stream = SpotAnimation.create(raw, 100, volume);
                if (stream == null) {
                    if (guard == 1) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                stream.setLoopCount(0);
                ClientState.soundMixer.addStream(stream);
                stream.start();
                obj.endSpotAnim = stream;
                int low = -2092776219 * obj.minDelay;
                int high = 910293965 * obj.maxDelay;
                // Same delay draw as pickRandomEndSpotAnim; it is reached only when a stream was
                // created.
                obj.delay = -375062765 * (low + (int) (Math.random() * (high - low)));
            }
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ab(" + ')');
        }
    }

    /**
     * Same fade-to-zero-then-remove sequence as fadeOutAndRemove, without the exception wrapping.
     * Like that method, it has to be repeated on later ticks until both levels reach zero.
     */
    void fadeOutAll() {
        this.fadeStartSpotAnim(0, this.duration * -735160019, this.easing, 1627296358);
        this.fadeEndSpotAnim(0, this.duration * -735160019, this.easing, (byte) 5);
        this.updateStartSpotVolume((byte) 43);
        this.updateEndSpotVolume(-1376969448);
        if (SoundLevel.volumeOf(this.startSpotAnim, (byte) -19) == 0 && SoundLevel.volumeOf(this.endSpotAnim, (byte) -8) == 0) {
            this.stopStartSpotAnim((byte) -13);
            this.stopEndSpotAnim(351244361);
            this.unlink();
        }
    }

    /**
     * Same reload as applyDefinitionStatic, including setting dirty only when the main sound id
     * changes.
     */
    public static void loadDefinitionFrom(Projectile obj) {
        int previous = obj.soundEffectId * -193794747;
        ProjectileDefinition def = ProjectileDefinition.transform(obj.definition, 1164509382);
        if (null != def) {
            obj.soundEffectId = def.soundId * -1278731617;
            obj.currentValue = Coordinates.tilesToLocal(-433959721 * def.distance, (byte) 55) * 1309330339;
            obj.startValue = Coordinates.tilesToLocal(1024075307 * def.innerDistance, (byte) -40) * 1837146083;
            obj.minDelay = -917052495 * def.minDelay;
            obj.maxDelay = def.maxDelay * -1858765253;
            obj.backgroundSoundEffectIds = def.backgroundSoundIds;
            obj.pathEasing = def.distanceEasing;
            obj.exitEasing = def.fadeInEasing;
            obj.flightTime = -1431446497 * def.fadeInDuration;
            obj.easing = def.fadeOutEasing;
            obj.duration = -1672803623 * def.fadeOutDuration;
            obj.flightMode = def.mode;
        } else {
            obj.soundEffectId = -2003869069;
            obj.currentValue = 0;
            obj.startValue = 0;
            obj.minDelay = 0;
            obj.maxDelay = 0;
            obj.backgroundSoundEffectIds = null;
            obj.pathEasing = ProjectileDefinition.defaultDistanceEasing;
            obj.easing = ProjectileDefinition.defaultFadeOutEasing;
            obj.duration = -777590436;
            obj.exitEasing = ProjectileDefinition.defaultFadeInEasing;
            obj.flightTime = -890305748;
            obj.flightMode = FlightMode.defaultMode;
        }
        if (obj.soundEffectId * -193794747 != previous) {
            obj.dirty = true;
        }
    }

    // Fades the sounds toward the volume heard from the given position and schedules background sounds.
    public static void update(Projectile obj, MapView view, int level, int x, int y, int cycles, int guard) {
        if (obj == null) {
            obj.updateStartTargetAlt(view, level, level, level, level, level);
            return;
        }
        try {
            // Read once per call. A value of zero sends the call to the fade-to-zero tail;
            // otherwise it sets full scale for the target volume.
            int volume = ClientSettings.instance.ambientVolume((byte) 1);
            // While dirty, nothing else runs. Both streams fade to zero with the fade-out
            // settings, and only when both read zero are they stopped and dirty cleared. Every
            // dirty call returns here, so the replacement main sound can only be created on a
            // later call.
            if (obj.dirty) {
                if (guard <= -930442024) {
                    throw new IllegalStateException();
                }
                obj.fadeStartSpotAnim(0, obj.duration * -735160019, obj.easing, 1898363635);
                obj.fadeEndSpotAnim(0, -735160019 * obj.duration, obj.easing, (byte) 5);
                obj.updateStartSpotVolume((byte) 8);
                obj.updateEndSpotVolume(-1609665521);
                if (SoundLevel.volumeOf(obj.startSpotAnim, (byte) -127) == 0) {
                    if (guard <= -930442024) {
                        throw new IllegalStateException();
                    }
                    if (SoundLevel.volumeOf(obj.endSpotAnim, (byte) -126) == 0) {
                        if (guard <= -930442024) {
                            throw new IllegalStateException();
                        }
                        obj.stopStartSpotAnim((byte) 14);
                        obj.stopEndSpotAnim(351244361);
                        obj.dirty = false;
                    }
                }
                return;
            }
            // With no main sound id and no background ids there is nothing to play or fade, so the
            // call returns without touching any stream.
            if (-1 == obj.soundEffectId * -193794747) {
                if (guard <= -930442024) {
                    throw new IllegalStateException();
                }
                if (obj.backgroundSoundEffectIds == null) {
                    if (guard <= -930442024) {
                        throw new IllegalStateException();
                    }
                    return;
                }
            }
            // The owner's view is looked up again on every call, so a change in that view takes
            // effect on the next tick. A null result is handled by the checks below.
            MapView ownerView = client.worldViews.getEntity(obj.ownerId * 1660513959, (byte) 38);
            if (0 != volume) {
                if (guard <= -930442024) {
                    return;
                }
                // When the listener shares the owner's view, this plane is compared directly with
                // the listener's level.
                int soundPlane = obj.plane * 1983883953;
                FlightMode mode = obj.flightMode;
                int sameView;
                if (view == ownerView) {
                    if (guard <= -930442024) {
                        return;
                    }
                    sameView = 1;
                } else {
                    sameView = 0;
                }
                int audible;
                // The labelled block decides audible. Each failing plane or view test breaks out
                // with zero, and only when every test passes does the mode switch choose the
                // value.
                check: {
                    if (sameView != 0) {
                        if (guard <= -930442024) {
                            throw new IllegalStateException();
                        }
                        if (soundPlane != level) {
                            if (guard <= -930442024) {
                                throw new IllegalStateException();
                            }
                            audible = 0;
                            break check;
                        }
                    } else {
                        // From another view, the listener's view must sit on level, the owner's
                        // view must sit on this sound's plane, and the two view ids must match.
                        if (view != null && view.planeInfo.getValue(-1617905895) != level) {
                            if (guard <= -930442024) {
                                throw new IllegalStateException();
                            }
                            audible = 0;
                            break check;
                        }
                        if (null != ownerView) {
                            if (guard <= -930442024) {
                                return;
                            }
                            if (ownerView.planeInfo.getValue(-1191651618) != soundPlane) {
                                if (guard <= -930442024) {
                                    return;
                                }
                                audible = 0;
                                break check;
                            }
                        }
                        // A missing listener view compares as level, and a missing owner view as
                        // the sound's plane. With no listener view, level 1 and a found owner
                        // view, the owner view's id must be 1.
                        int viewId = view == null ? level : view.getId((byte) 10);
                        int ownerViewId;
                        if (ownerView == null) {
                            if (guard <= -930442024) {
                                throw new IllegalStateException();
                            }
                            ownerViewId = soundPlane;
                        } else {
                            ownerViewId = ownerView.getId((byte) 10);
                        }
                        if (viewId != ownerViewId) {
                            if (guard <= -930442024) {
                                throw new IllegalStateException();
                            }
                            audible = 0;
                            break check;
                        }
                    }
                    // Example: a listener in a different view with a resolved owner view reaches
                    // this switch only when the planes and ids match. Mode 1 then gives 0 and mode
                    // 0 gives 1.
                    switch (-1836701467 * mode.id) {
                        case 0:
                            audible = 1;
                            break;
                        case 1:
                            audible = sameView;
                            break;
                        case 2: {
                            int matches;
                            if (ownerView != view) {
                                if (guard <= -930442024) {
                                    return;
                                }
                                if (ownerView != null) {
                                    matches = 0;
                                } else {
                                    if (guard <= -930442024) {
                                        throw new IllegalStateException();
                                    }
                                    matches = 1;
                                }
                            } else {
                                matches = 1;
                            }
                            audible = matches;
                            break;
                        }
                        default:
                            audible = 0;
                            break;
                    }
                }
                // Volumes advance before the new target is set, so the levels read next include
                // this tick's progress on the previous fade.
                if (audible != 0) {
                    if (guard <= -930442024) {
                        throw new IllegalStateException();
                    }
                    obj.updateStartSpotVolume((byte) 118);
                    obj.updateEndSpotVolume(-1717067113);
                    // Distance from the listener's local x and y to this source, as measured by
                    // SoundGeometry.distanceTo.
                    int distance = SoundGeometry.distanceTo(x, y, obj, (byte) -56);
                    double factor;
                    // Example: outer 1280 (ten tiles), inner 256 and a listener 768 away give
                    // progress of 512 over 1024 with pathEasing. With inner not below outer, the
                    // factor is 1.0 and distance is ignored.
                    if (obj.startValue * -542007861 < 1290125323 * obj.currentValue) {
                        if (guard <= -930442024) {
                            return;
                        }
                        factor = EasingMath.progress(obj.currentValue * 1290125323 - distance,
                                1290125323 * obj.currentValue - obj.startValue * -542007861, obj.pathEasing, 132302505);
                    } else {
                        factor = 1.0;
                    }
                    // Truncated to int: ambient volume 100 and a factor of 0.555 give a target of
                    // 55.
                    int target = (int) (volume * factor);
                    int startLevel = SoundLevel.volumeOf(obj.startSpotAnim, (byte) -117);
                    int endLevel = SoundLevel.volumeOf(obj.endSpotAnim, (byte) -83);
                    // A rising level uses the fade-in time and easing, and a falling one uses the
                    // fade-out pair. An equal level leaves the running fade alone.
                    if (startLevel < target) {
                        if (guard <= -930442024) {
                            return;
                        }
                        obj.fadeStartSpotAnim(target, obj.flightTime * 422727297, obj.exitEasing, 1882322236);
                    } else if (startLevel > target) {
                        if (guard <= -930442024) {
                            throw new IllegalStateException();
                        }
                        obj.fadeStartSpotAnim(target, -735160019 * obj.duration, obj.easing, 1883748036);
                    }
                    if (endLevel < target) {
                        if (guard <= -930442024) {
                            throw new IllegalStateException();
                        }
                        obj.fadeEndSpotAnim(target, 422727297 * obj.flightTime, obj.exitEasing, (byte) 5);
                    } else if (endLevel > target) {
                        if (guard <= -930442024) {
                            return;
                        }
                        obj.fadeEndSpotAnim(target, -735160019 * obj.duration, obj.easing, (byte) 5);
                    }
                    // A missing main stream is created only for an id of zero or more and a target
                    // above zero, at volume 0. Because this call's fades ran before it existed, it
                    // receives its fade toward the target from the level comparison on the next
                    // call.
                    if (null != obj.startSpotAnim) {
                        obj.updateStartSpotVolume((byte) 31);
                    } else if (obj.soundEffectId * -193794747 >= 0) {
                        if (guard <= -930442024) {
                            return;
                        }
                        if (target > 0) {
                            if (guard <= -930442024) {
                                throw new IllegalStateException();
                            }
                            obj.setStartSpotAnim(-193794747 * obj.soundEffectId, 0, 2091568615);
                        }
                    }
                    // When a background stream is held, it is only advanced. Otherwise the
                    // countdown is decreased by cycles even when the target is zero, so a
                    // background sound can begin on the first audible tick after the delay has
                    // passed.
                    if (null != obj.endSpotAnim) {
                        if (guard <= -930442024) {
                            throw new IllegalStateException();
                        }
                        obj.updateEndSpotVolume(-119521503);
                    } else if (null != obj.backgroundSoundEffectIds) {
                        if (guard <= -930442024) {
                            return;
                        }
                        // The subtraction and the test use the field's pair of multipliers, so the
                        // stored value stays consistent with the draws made in setRandomEndSpot.
                        if ((obj.delay -= -375062765 * cycles) * -1273978085 <= 0) {
                            if (guard <= -930442024) {
                                throw new IllegalStateException();
                            }
                            if (target > 0) {
                                if (guard <= -930442024) {
                                    throw new IllegalStateException();
                                }
                                // The sound is created at the target volume, then given a fade-in
                                // toward the target and one volume step. An empty ids array would
                                // throw in the random pick.
                                setRandomEndSpot(obj, obj.backgroundSoundEffectIds, target, (byte) 30);
                                obj.fadeEndSpotAnim(target, 422727297 * obj.flightTime, obj.exitEasing, (byte) 5);
                                obj.updateEndSpotVolume(193816946);
                            }
                        }
                    }
                    return;
                }
            }
            // Reached when the ambient volume is zero or the sound is not audible. Both streams
            // fade to zero over 150 with the default easing but stay registered, so they can rise
            // again once the sound becomes audible.
            obj.fadeStartSpotAnim(0, 150, defaultEasing, 1847548905);
            obj.fadeEndSpotAnim(0, 150, defaultEasing, (byte) 5);
            obj.updateStartSpotVolume((byte) 31);
            obj.updateEndSpotVolume(-1466811559);
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ah(" + ')');
        }
    }

    /**
     * Adds this source to projectileQueue, with any failure wrapped under this method's tag.
     */
    void enqueue(byte guard) {
        try {
            projectileQueue.push(this);
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.aq(" + ')');
        }
    }

    /**
     * Static twin of fadeOutAndRemove for obj. It unlinks obj only on the call where both stream
     * levels read zero.
     */
    public static void resetMotionStatic(Projectile obj) {
        obj.fadeStartSpotAnim(0, obj.duration * -735160019, obj.easing, 1924536171);
        obj.fadeEndSpotAnim(0, obj.duration * -735160019, obj.easing, (byte) 5);
        obj.updateStartSpotVolume((byte) 18);
        obj.updateEndSpotVolume(1328198661);
        if (SoundLevel.volumeOf(obj.startSpotAnim, (byte) -93) == 0 && SoundLevel.volumeOf(obj.endSpotAnim, (byte) -71) == 0) {
            obj.stopStartSpotAnim((byte) 11);
            obj.stopEndSpotAnim(351244361);
            obj.unlink();
        }
    }

    /**
     * Per-tick update with the same steps as update, written without exception wrapping. A change
     * to the audibility rules, the target formula or the background countdown has to be repeated
     * in update, updateStartTargetAlt, advanceMotionRaw and advanceMotionB to keep them alike.
     */
    void advanceMotion(MapView view, int level, int x, int y, int cycles) {
        int volume = ClientSettings.instance.ambientVolume((byte) 1);
        if (this.dirty) {
            this.fadeStartSpotAnim(0, this.duration * -735160019, this.easing, 1575275088);
            this.fadeEndSpotAnim(0, -735160019 * this.duration, this.easing, (byte) 5);
            this.updateStartSpotVolume((byte) 77);
            this.updateEndSpotVolume(-1289682638);
            if (SoundLevel.volumeOf(this.startSpotAnim, (byte) -56) == 0 && SoundLevel.volumeOf(this.endSpotAnim, (byte) -81) == 0) {
                this.stopStartSpotAnim((byte) -26);
                this.stopEndSpotAnim(351244361);
                this.dirty = false;
            }
            return;
        }
        // Returns early only when neither a main sound id nor background ids exist; either one
        // alone is enough to continue.
        if (-1 == this.soundEffectId * -193794747 && this.backgroundSoundEffectIds == null) {
            return;
        }
        MapView ownerView = client.worldViews.getEntity(this.ownerId * 1660513959, (byte) 86);
        if (0 != volume) {
            int soundPlane = this.plane * 1983883953;
            FlightMode mode = this.flightMode;
            int sameView = view == ownerView ? 1 : 0;
            int audible;
            check: {
                if (sameView != 0) {
                    if (soundPlane != level) {
                        audible = 0;
                        break check;
                    }
                } else {
                    if (view != null && view.planeInfo.getValue(-2122369753) != level) {
                        audible = 0;
                        break check;
                    }
                    if (null != ownerView && ownerView.planeInfo.getValue(-2037872069) != soundPlane) {
                        audible = 0;
                        break check;
                    }
                    // Combined id test: a missing listener view compares as level, and a missing
                    // owner view as the sound's plane.
                    if ((view == null ? level : view.getId((byte) 10)) != (ownerView == null ? soundPlane : ownerView.getId((byte) 10))) {
                        audible = 0;
                        break check;
                    }
                }
                switch (-1836701467 * mode.id) {
                    case 0:
                        audible = 1;
                        break;
                    case 1:
                        audible = sameView;
                        break;
                    case 2:
                        // Mode 2 is silent only when the owner's view exists and differs from the
                        // listener's view.
                        audible = ownerView != view && ownerView != null ? 0 : 1;
                        break;
                    default:
                        audible = 0;
                        break;
                }
            }
            if (audible != 0) {
                this.updateStartSpotVolume((byte) 77);
                this.updateEndSpotVolume(1400452403);
                int distance = SoundGeometry.distanceTo(x, y, this, (byte) -27);
                double factor;
                // Progress of (outer - distance) over (outer - inner) with pathEasing. A distance
                // equal to the outer value gives an input of zero.
                if (this.startValue * -542007861 < 1290125323 * this.currentValue) {
                    factor = EasingMath.progress(this.currentValue * 1290125323 - distance,
                            1290125323 * this.currentValue - this.startValue * -542007861, this.pathEasing, 132302505);
                } else {
                    factor = 1.0;
                }
                int target = (int) (volume * factor);
                int startLevel = SoundLevel.volumeOf(this.startSpotAnim, (byte) -38);
                int endLevel = SoundLevel.volumeOf(this.endSpotAnim, (byte) -15);
                // Fades are retargeted only when a level differs from the target, so a stream that
                // is steady at the target keeps its completed fade.
                if (startLevel < target) {
                    this.fadeStartSpotAnim(target, this.flightTime * 422727297, this.exitEasing, 1665718839);
                } else if (startLevel > target) {
                    this.fadeStartSpotAnim(target, -735160019 * this.duration, this.easing, 2116409556);
                }
                if (endLevel < target) {
                    this.fadeEndSpotAnim(target, 422727297 * this.flightTime, this.exitEasing, (byte) 5);
                } else if (endLevel > target) {
                    this.fadeEndSpotAnim(target, -735160019 * this.duration, this.easing, (byte) 5);
                }
                // A new main stream starts at volume 0 and climbs through the fade-in on the
                // following calls.
                if (null != this.startSpotAnim) {
                    this.updateStartSpotVolume((byte) 112);
                } else if (this.soundEffectId * -193794747 >= 0 && target > 0) {
                    this.setStartSpotAnim(-193794747 * this.soundEffectId, 0, 1481691981);
                }
                if (null != this.endSpotAnim) {
                    this.updateEndSpotVolume(-1215906421);
                } else if (null != this.backgroundSoundEffectIds && ((this.delay -= -375062765 * cycles) * -1273978085 <= 0 && target > 0)) {
                    setRandomEndSpot(this, this.backgroundSoundEffectIds, target, (byte) -9);
                    this.fadeEndSpotAnim(target, 422727297 * this.flightTime, this.exitEasing, (byte) 5);
                    this.updateEndSpotVolume(431099754);
                }
                return;
            }
        }
        this.fadeStartSpotAnim(0, 150, defaultEasing, 1915813957);
        this.fadeEndSpotAnim(0, 150, defaultEasing, (byte) 5);
        this.updateStartSpotVolume((byte) 69);
        this.updateEndSpotVolume(712331636);
    }

    /**
     * Unlinks this source from its owning list, with any failure rethrown wrapped.
     */
    @Override
    public void unlink() {
        try {
            super.unlink();
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.cc(" + ')');
        }
    }

    @Override
    public int getPlane() {
        // Plane through the field's read multiplier, the same value the audibility checks compare
        // with level.
        return this.plane * 1983883953;
    }

    /**
     * Another copy of advanceMotion's per-tick steps, with identical checks, target formula and
     * background countdown.
     */
    void advanceMotionRaw(MapView view, int level, int x, int y, int cycles) {
        int volume = ClientSettings.instance.ambientVolume((byte) 1);
        if (this.dirty) {
            this.fadeStartSpotAnim(0, this.duration * -735160019, this.easing, 2027231809);
            this.fadeEndSpotAnim(0, -735160019 * this.duration, this.easing, (byte) 5);
            this.updateStartSpotVolume((byte) 51);
            this.updateEndSpotVolume(-118185038);
            if (SoundLevel.volumeOf(this.startSpotAnim, (byte) -27) == 0 && SoundLevel.volumeOf(this.endSpotAnim, (byte) -61) == 0) {
                this.stopStartSpotAnim((byte) -40);
                this.stopEndSpotAnim(351244361);
                this.dirty = false;
            }
            return;
        }
        if (-1 == this.soundEffectId * -193794747 && this.backgroundSoundEffectIds == null) {
            return;
        }
        MapView ownerView = client.worldViews.getEntity(this.ownerId * 1660513959, (byte) 55);
        if (0 != volume) {
            int soundPlane = this.plane * 1983883953;
            FlightMode mode = this.flightMode;
            int sameView = view == ownerView ? 1 : 0;
            int audible;
            check: {
                if (sameView != 0) {
                    if (soundPlane != level) {
                        audible = 0;
                        break check;
                    }
                } else {
                    if (view != null && view.planeInfo.getValue(-1898600307) != level) {
                        audible = 0;
                        break check;
                    }
                    if (null != ownerView && ownerView.planeInfo.getValue(-1239418797) != soundPlane) {
                        audible = 0;
                        break check;
                    }
                    if ((view == null ? level : view.getId((byte) 10)) != (ownerView == null ? soundPlane : ownerView.getId((byte) 10))) {
                        audible = 0;
                        break check;
                    }
                }
                switch (-1836701467 * mode.id) {
                    case 0:
                        audible = 1;
                        break;
                    case 1:
                        audible = sameView;
                        break;
                    case 2:
                        audible = ownerView != view && ownerView != null ? 0 : 1;
                        break;
                    default:
                        audible = 0;
                        break;
                }
            }
            if (audible != 0) {
                this.updateStartSpotVolume((byte) 93);
                this.updateEndSpotVolume(538996877);
                int distance = SoundGeometry.distanceTo(x, y, this, (byte) -18);
                double factor;
                if (this.startValue * -542007861 < 1290125323 * this.currentValue) {
                    factor = EasingMath.progress(this.currentValue * 1290125323 - distance,
                            1290125323 * this.currentValue - this.startValue * -542007861, this.pathEasing, 132302505);
                } else {
                    factor = 1.0;
                }
                int target = (int) (volume * factor);
                int startLevel = SoundLevel.volumeOf(this.startSpotAnim, (byte) -21);
                int endLevel = SoundLevel.volumeOf(this.endSpotAnim, (byte) -111);
                if (startLevel < target) {
                    this.fadeStartSpotAnim(target, this.flightTime * 422727297, this.exitEasing, 1953197863);
                } else if (startLevel > target) {
                    this.fadeStartSpotAnim(target, -735160019 * this.duration, this.easing, 1685910637);
                }
                if (endLevel < target) {
                    this.fadeEndSpotAnim(target, 422727297 * this.flightTime, this.exitEasing, (byte) 5);
                } else if (endLevel > target) {
                    this.fadeEndSpotAnim(target, -735160019 * this.duration, this.easing, (byte) 5);
                }
                if (null != this.startSpotAnim) {
                    this.updateStartSpotVolume((byte) 110);
                } else if (this.soundEffectId * -193794747 >= 0 && target > 0) {
                    this.setStartSpotAnim(-193794747 * this.soundEffectId, 0, 603011321);
                }
                if (null != this.endSpotAnim) {
                    this.updateEndSpotVolume(-1742181150);
                } else if (null != this.backgroundSoundEffectIds && (this.delay -= -375062765 * cycles) * -1273978085 <= 0 && target > 0) {
                    setRandomEndSpot(this, this.backgroundSoundEffectIds, target, (byte) -9);
                    this.fadeEndSpotAnim(target, 422727297 * this.flightTime, this.exitEasing, (byte) 5);
                    this.updateEndSpotVolume(-1136533511);
                }
                return;
            }
        }
        this.fadeStartSpotAnim(0, 150, defaultEasing, 1949242283);
        this.fadeEndSpotAnim(0, 150, defaultEasing, (byte) 5);
        this.updateStartSpotVolume((byte) 55);
        this.updateEndSpotVolume(1258324578);
    }

    /**
     * Same retargeting as fadeStartSpotAnim for the main stream, without the wrapper. A distance
     * of 40 at ambient volume 100 turns fadeTime 300 into 120.
     */
    void fadeStartSpot(int target, int fadeTime, EasingType easingType) {
        if (this.startSpotAnim != null && target != this.startSpotAnim.targetVolume) {
            this.startSpotAnim.startVolume = this.startSpotAnim.getVolume();
            this.startSpotAnim.fadeStartTime = Clock.now(1719697435);
            this.startSpotAnim.targetVolume = target;
            SpotAnimation stream = this.startSpotAnim;
            int distance = Math.abs(this.startSpotAnim.startVolume - this.startSpotAnim.targetVolume);
            int volume = ClientSettings.instance.ambientVolume((byte) 1);
            int scaledTime;
            if (distance >= volume) {
                scaledTime = fadeTime;
            } else {
                scaledTime = (int) (fadeTime * ((float) distance / volume));
            }
            stream.fadeDuration = scaledTime;
            this.startSpotAnim.fadeEasing = easingType;
        }
    }

    /**
     * Identical copy of fadeStartSpot: it records the live volume, the clock and the target, and
     * scales fadeTime by the fraction of the ambient volume to travel.
     */
    void fadeStartSpotTo(int target, int fadeTime, EasingType easingType) {
        if (this.startSpotAnim != null && target != this.startSpotAnim.targetVolume) {
            this.startSpotAnim.startVolume = this.startSpotAnim.getVolume();
            this.startSpotAnim.fadeStartTime = Clock.now(2012663542);
            this.startSpotAnim.targetVolume = target;
            SpotAnimation stream = this.startSpotAnim;
            int distance = Math.abs(this.startSpotAnim.startVolume - this.startSpotAnim.targetVolume);
            int volume = ClientSettings.instance.ambientVolume((byte) 1);
            int scaledTime;
            if (distance >= volume) {
                scaledTime = fadeTime;
            } else {
                scaledTime = (int) (fadeTime * ((float) distance / volume));
            }
            stream.fadeDuration = scaledTime;
            this.startSpotAnim.fadeEasing = easingType;
        }
    }

    /**
     * Identical copy of fadeStartSpot. It changes nothing when no main stream is held or the
     * target is unchanged.
     */
    void retargetStartSpot(int target, int fadeTime, EasingType easingType) {
        if (this.startSpotAnim != null && target != this.startSpotAnim.targetVolume) {
            this.startSpotAnim.startVolume = this.startSpotAnim.getVolume();
            this.startSpotAnim.fadeStartTime = Clock.now(-89978144);
            this.startSpotAnim.targetVolume = target;
            SpotAnimation stream = this.startSpotAnim;
            int distance = Math.abs(this.startSpotAnim.startVolume - this.startSpotAnim.targetVolume);
            int volume = ClientSettings.instance.ambientVolume((byte) 1);
            int scaledTime;
            if (distance >= volume) {
                scaledTime = fadeTime;
            } else {
                scaledTime = (int) (fadeTime * ((float) distance / volume));
            }
            stream.fadeDuration = scaledTime;
            this.startSpotAnim.fadeEasing = easingType;
        }
    }

    /**
     * Background-stream copy of fadeEndSpotAnim, without the wrapper.
     */
    void retargetEndSpot(int target, int fadeTime, EasingType easingType) {
        if (this.endSpotAnim != null && this.endSpotAnim.targetVolume != target) {
            this.endSpotAnim.startVolume = this.endSpotAnim.getVolume();
            this.endSpotAnim.fadeStartTime = Clock.now(1816860663);
            int distance = Math.abs(this.endSpotAnim.startVolume - target);
            int volume = ClientSettings.instance.ambientVolume((byte) 1);
            int scaledTime;
            if (distance >= volume) {
                scaledTime = fadeTime;
            } else {
                // The division happens in float first: a distance of 25 at volume 100 with
                // fadeTime 200 gives 0.25 * 200 = 50.
                scaledTime = (int) ((float) distance / volume * fadeTime);
            }
            this.endSpotAnim.fadeDuration = scaledTime;
            this.endSpotAnim.targetVolume = target;
            this.endSpotAnim.fadeEasing = easingType;
        }
    }

    public static int getEndXOf(Projectile obj, int guard) {
        if (obj == null) {
            return obj.getEndXValue(guard);
        }
        try {
            // Returns obj's far-corner x in local units.
            return obj.endX * -1789251997;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ar(" + ')');
        }
    }

    /**
     * Another copy of advanceMotion's per-tick steps, driven the same way by the listener's view,
     * level, position and cycles.
     */
    void advanceMotionB(MapView view, int level, int x, int y, int cycles) {
        int volume = ClientSettings.instance.ambientVolume((byte) 1);
        if (this.dirty) {
            this.fadeStartSpotAnim(0, this.duration * -735160019, this.easing, 1834976501);
            this.fadeEndSpotAnim(0, -735160019 * this.duration, this.easing, (byte) 5);
            this.updateStartSpotVolume((byte) 7);
            this.updateEndSpotVolume(-595704728);
            if (SoundLevel.volumeOf(this.startSpotAnim, (byte) -81) == 0 && SoundLevel.volumeOf(this.endSpotAnim, (byte) -48) == 0) {
                this.stopStartSpotAnim((byte) -62);
                this.stopEndSpotAnim(351244361);
                this.dirty = false;
            }
            return;
        }
        if (-1 == this.soundEffectId * -193794747 && this.backgroundSoundEffectIds == null) {
            return;
        }
        MapView ownerView = client.worldViews.getEntity(this.ownerId * 1660513959, (byte) 111);
        if (0 != volume) {
            int soundPlane = this.plane * 1983883953;
            FlightMode mode = this.flightMode;
            int sameView = view == ownerView ? 1 : 0;
            int audible;
            check: {
                if (sameView != 0) {
                    if (soundPlane != level) {
                        audible = 0;
                        break check;
                    }
                } else {
                    if (view != null && view.planeInfo.getValue(-1842564740) != level) {
                        audible = 0;
                        break check;
                    }
                    if (null != ownerView && ownerView.planeInfo.getValue(-1959896800) != soundPlane) {
                        audible = 0;
                        break check;
                    }
                    if ((view == null ? level : view.getId((byte) 10)) != (ownerView == null ? soundPlane : ownerView.getId((byte) 10))) {
                        audible = 0;
                        break check;
                    }
                }
                switch (-1836701467 * mode.id) {
                    case 0:
                        audible = 1;
                        break;
                    case 1:
                        audible = sameView;
                        break;
                    case 2:
                        audible = ownerView != view && ownerView != null ? 0 : 1;
                        break;
                    default:
                        audible = 0;
                        break;
                }
            }
            if (audible != 0) {
                this.updateStartSpotVolume((byte) 94);
                this.updateEndSpotVolume(-94678413);
                int distance = SoundGeometry.distanceTo(x, y, this, (byte) -75);
                double factor;
                if (this.startValue * -542007861 < 1290125323 * this.currentValue) {
                    factor = EasingMath.progress(this.currentValue * 1290125323 - distance,
                            1290125323 * this.currentValue - this.startValue * -542007861, this.pathEasing, 132302505);
                } else {
                    factor = 1.0;
                }
                int target = (int) (volume * factor);
                int startLevel = SoundLevel.volumeOf(this.startSpotAnim, (byte) -13);
                int endLevel = SoundLevel.volumeOf(this.endSpotAnim, (byte) -13);
                if (startLevel < target) {
                    this.fadeStartSpotAnim(target, this.flightTime * 422727297, this.exitEasing, 1875066091);
                } else if (startLevel > target) {
                    this.fadeStartSpotAnim(target, -735160019 * this.duration, this.easing, 2109180049);
                }
                if (endLevel < target) {
                    this.fadeEndSpotAnim(target, 422727297 * this.flightTime, this.exitEasing, (byte) 5);
                } else if (endLevel > target) {
                    this.fadeEndSpotAnim(target, -735160019 * this.duration, this.easing, (byte) 5);
                }
                if (null != this.startSpotAnim) {
                    this.updateStartSpotVolume((byte) 117);
                } else if (this.soundEffectId * -193794747 >= 0 && target > 0) {
                    this.setStartSpotAnim(-193794747 * this.soundEffectId, 0, 1595002860);
                }
                if (null != this.endSpotAnim) {
                    this.updateEndSpotVolume(-2050255146);
                } else if (null != this.backgroundSoundEffectIds && ((this.delay -= -375062765 * cycles) * -1273978085 <= 0 && target > 0)) {
                    setRandomEndSpot(this, this.backgroundSoundEffectIds, target, (byte) -7);
                    this.fadeEndSpotAnim(target, 422727297 * this.flightTime, this.exitEasing, (byte) 5);
                    this.updateEndSpotVolume(-1172170458);
                }
                return;
            }
        }
        this.fadeStartSpotAnim(0, 150, defaultEasing, 1727353843);
        this.fadeEndSpotAnim(0, 150, defaultEasing, (byte) 5);
        this.updateStartSpotVolume((byte) 4);
        this.updateEndSpotVolume(-9901254);
    }

    public static int getPlaneOf(Projectile obj, byte guard) {
        if (obj == null) {
            obj.getSpawnXValue(guard);
        }
        try {
            // Returns obj's plane.
            return obj.plane * 1983883953;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ak(" + ')');
        }
    }

    /**
     * Same walk as updateProjectiles: update runs once for each source in each world view's sounds
     * list.
     */
    static void updateProjectileList(MapView view, int level, int x, int y, int cycles) {
        for (LinkedIterator entry : (Iterable<LinkedIterator>) client.worldViews) {
            for (Projectile sound = (Projectile) entry.sounds(-604491531).first(); sound != null; sound = (Projectile) entry.sounds(-846799472).next()) {
                update(sound, view, level, x, y, cycles, -511466192);
            }
        }
    }

    /**
     * Same reload as applyDefinitionStatic, with dirty set only on a change of main sound id.
     */
    public static void loadDefinitionStatic(Projectile obj) {
        int previous = obj.soundEffectId * -193794747;
        ProjectileDefinition def = ProjectileDefinition.transform(obj.definition, 807676735);
        if (null != def) {
            obj.soundEffectId = def.soundId * -1278731617;
            obj.currentValue = Coordinates.tilesToLocal(-433959721 * def.distance, (byte) 57) * 1309330339;
            obj.startValue = Coordinates.tilesToLocal(1024075307 * def.innerDistance, (byte) -107) * 1837146083;
            obj.minDelay = -917052495 * def.minDelay;
            obj.maxDelay = def.maxDelay * -1858765253;
            obj.backgroundSoundEffectIds = def.backgroundSoundIds;
            obj.pathEasing = def.distanceEasing;
            obj.exitEasing = def.fadeInEasing;
            obj.flightTime = -1431446497 * def.fadeInDuration;
            obj.easing = def.fadeOutEasing;
            obj.duration = -1672803623 * def.fadeOutDuration;
            obj.flightMode = def.mode;
        } else {
            obj.soundEffectId = -2003869069;
            obj.currentValue = 0;
            obj.startValue = 0;
            obj.minDelay = 0;
            obj.maxDelay = 0;
            obj.backgroundSoundEffectIds = null;
            obj.pathEasing = ProjectileDefinition.defaultDistanceEasing;
            obj.easing = ProjectileDefinition.defaultFadeOutEasing;
            obj.duration = -777590436;
            obj.exitEasing = ProjectileDefinition.defaultFadeInEasing;
            obj.flightTime = -890305748;
            obj.flightMode = FlightMode.defaultMode;
        }
        if (obj.soundEffectId * -193794747 != previous) {
            obj.dirty = true;
        }
    }

    /**
     * Pushes each source of each world view onto projectileQueue, in list order.
     */
    static void requeueAll() {
        for (LinkedIterator entry : (Iterable<LinkedIterator>) client.worldViews) {
            for (Projectile sound = (Projectile) entry.sounds(-717071839).first(); sound != null; sound = (Projectile) entry.sounds(382214473).next()) {
                sound.enqueue((byte) 52);
            }
        }
    }

    int getStartValue() {
        // Inner distance in local units.
        return -542007861 * this.startValue;
    }

    /**
     * Instance copy of the definition reload, including the rule that only a changed main sound id
     * sets dirty.
     */
    void reapplyDefinition() {
        int previous = this.soundEffectId * -193794747;
        ProjectileDefinition def = ProjectileDefinition.transform(this.definition, 2108848627);
        if (null != def) {
            this.soundEffectId = def.soundId * -1278731617;
            this.currentValue = Coordinates.tilesToLocal(-433959721 * def.distance, (byte) -56) * 1309330339;
            this.startValue = Coordinates.tilesToLocal(1024075307 * def.innerDistance, (byte) 84) * 1837146083;
            this.minDelay = -917052495 * def.minDelay;
            this.maxDelay = def.maxDelay * -1858765253;
            this.backgroundSoundEffectIds = def.backgroundSoundIds;
            this.pathEasing = def.distanceEasing;
            this.exitEasing = def.fadeInEasing;
            this.flightTime = -1431446497 * def.fadeInDuration;
            this.easing = def.fadeOutEasing;
            this.duration = -1672803623 * def.fadeOutDuration;
            this.flightMode = def.mode;
        } else {
            this.soundEffectId = -2003869069;
            this.currentValue = 0;
            this.startValue = 0;
            this.minDelay = 0;
            this.maxDelay = 0;
            this.backgroundSoundEffectIds = null;
            this.pathEasing = ProjectileDefinition.defaultDistanceEasing;
            this.easing = ProjectileDefinition.defaultFadeOutEasing;
            this.duration = -777590436;
            this.exitEasing = ProjectileDefinition.defaultFadeInEasing;
            this.flightTime = -890305748;
            this.flightMode = FlightMode.defaultMode;
        }
        if (this.soundEffectId * -193794747 != previous) {
            this.dirty = true;
        }
    }

    /**
     * Another instance copy of the definition reload.
     */
    void refreshDefinitionValues() {
        int previous = this.soundEffectId * -193794747;
        ProjectileDefinition def = ProjectileDefinition.transform(this.definition, 1941978171);
        if (null != def) {
            this.soundEffectId = def.soundId * -1278731617;
            this.currentValue = Coordinates.tilesToLocal(-433959721 * def.distance, (byte) 100) * 1309330339;
            this.startValue = Coordinates.tilesToLocal(1024075307 * def.innerDistance, (byte) 4) * 1837146083;
            this.minDelay = -917052495 * def.minDelay;
            this.maxDelay = def.maxDelay * -1858765253;
            this.backgroundSoundEffectIds = def.backgroundSoundIds;
            this.pathEasing = def.distanceEasing;
            this.exitEasing = def.fadeInEasing;
            this.flightTime = -1431446497 * def.fadeInDuration;
            this.easing = def.fadeOutEasing;
            this.duration = -1672803623 * def.fadeOutDuration;
            this.flightMode = def.mode;
        } else {
            this.soundEffectId = -2003869069;
            this.currentValue = 0;
            this.startValue = 0;
            this.minDelay = 0;
            this.maxDelay = 0;
            this.backgroundSoundEffectIds = null;
            this.pathEasing = ProjectileDefinition.defaultDistanceEasing;
            this.easing = ProjectileDefinition.defaultFadeOutEasing;
            this.duration = -777590436;
            this.exitEasing = ProjectileDefinition.defaultFadeInEasing;
            this.flightTime = -890305748;
            this.flightMode = FlightMode.defaultMode;
        }
        if (this.soundEffectId * -193794747 != previous) {
            this.dirty = true;
        }
    }

    /**
     * Removes the main stream from the mixer and nulls it; it does nothing when none is held.
     */
    void clearStartSpotAnim() {
        if (this.startSpotAnim != null) {
            ClientState.soundMixer.removeStream(this.startSpotAnim);
            this.startSpotAnim = null;
        }
    }

    /**
     * Reads the run's start and end through their own multipliers and returns true when they are
     * equal.
     */
    public static boolean isComplete(TextRun run) {
        return run.start * 903373173 == -2017095591 * run.end;
    }

    /**
     * Public entry point that stops the background sound through stopEndSpotAnim.
     */
    public void stopEndSpot() {
        this.stopEndSpotAnim(351244361);
    }

    /**
     * Adds this source to the shared projectileQueue.
     */
    void enqueueSelf() {
        projectileQueue.push(this);
    }

    /**
     * Same removal as clearStartSpotAnim.
     */
    void dropStartSpotAnim() {
        if (this.startSpotAnim != null) {
            ClientState.soundMixer.removeStream(this.startSpotAnim);
            this.startSpotAnim = null;
        }
    }

    /**
     * Removes the background stream from the mixer and nulls it; it does nothing when none is
     * held.
     */
    void clearEndSpotAnim() {
        if (this.endSpotAnim != null) {
            ClientState.soundMixer.removeStream(this.endSpotAnim);
            this.endSpotAnim = null;
        }
    }

    public static int getCurrentValueOf(Projectile obj) {
        if (obj == null) {
            obj.toString();
        }
        // Returns obj's outer distance in local units.
        return 1290125323 * obj.currentValue;
    }

    /**
     * Volume of a stream, or 0 when there is none, so callers can compare levels without checking
     * for null.
     */
    static int getSpotValue(SpotAnimation obj) {
        if (null != obj) {
            return obj.getVolume();
        }
        return 0;
    }

    public static String describe(Projectile obj) {
        if (obj == null) {
            obj.refreshDefinition();
        }
        // Returns the parent class's description of obj.
        return obj.toStringSuper();
    }

    /**
     * Adds this source to the shared projectileQueue.
     */
    void enqueueNow() {
        projectileQueue.push(this);
    }

    int getPlaneValue() {
        // Plane through the field's read multiplier.
        return this.plane * 1983883953;
    }

    /**
     * Same step as updateEndSpotVolume without the wrapper, including dropping a finished one-shot
     * stream so the countdown can run again.
     */
    void refreshEndSpotVolume() {
        if (null != this.endSpotAnim) {
            int volume = this.endSpotAnim.getVolume();
            long elapsed = Clock.now(-2016652214) - this.endSpotAnim.fadeStartTime;
            int from = this.endSpotAnim.startVolume;
            int to = this.endSpotAnim.targetVolume;
            EasingType type = this.endSpotAnim.fadeEasing;
            int length = this.endSpotAnim.fadeDuration;
            int next;
            if (to == volume) {
                next = volume;
            } else {
                int eased;
                if (volume > to) {
                    eased = to + (int) ((1.0 - EasingMath.progress(elapsed, length, type, 132302505)) * (from - to));
                } else {
                    eased = (int) ((to - from) * EasingMath.progress(elapsed, length, type, 132302505)) + from;
                }
                next = eased;
            }
            if (next != volume) {
                this.endSpotAnim.setVolume(next);
            }
            // The check follows the volume step, so a finished stream still receives its final
            // level before the reference is dropped.
            if (!BaseSource.isPlaying(this.endSpotAnim)) {
                this.endSpotAnim = null;
            }
        }
    }

    int getSoundEffectIdValue() {
        // Main sound id, or -1 when the source has none.
        return -193794747 * this.soundEffectId;
    }

    /**
     * Static twin of refreshEndSpotVolume acting on obj's background stream.
     */
    public static void refreshEndSpotVolumeOf(Projectile obj) {
        if (obj == null) {
            obj.reapplyDefinition();
        }
        if (null != obj.endSpotAnim) {
            int volume = obj.endSpotAnim.getVolume();
            long elapsed = Clock.now(-641954331) - obj.endSpotAnim.fadeStartTime;
            int from = obj.endSpotAnim.startVolume;
            int to = obj.endSpotAnim.targetVolume;
            EasingType type = obj.endSpotAnim.fadeEasing;
            int length = obj.endSpotAnim.fadeDuration;
            int next;
            if (to == volume) {
                next = volume;
            } else {
                int eased;
                if (volume > to) {
                    eased = to + (int) ((1.0 - EasingMath.progress(elapsed, length, type, 132302505)) * (from - to));
                } else {
                    eased = (int) ((to - from) * EasingMath.progress(elapsed, length, type, 132302505)) + from;
                }
                next = eased;
            }
            if (next != volume) {
                obj.endSpotAnim.setVolume(next);
            }
            if (!BaseSource.isPlaying(obj.endSpotAnim)) {
                obj.endSpotAnim = null;
            }
        }
    }

    /**
     * Same walk as requeueAll: each source of each world view is pushed onto projectileQueue.
     */
    static void enqueueAll() {
        for (LinkedIterator entry : (Iterable<LinkedIterator>) client.worldViews) {
            for (Projectile sound = (Projectile) entry.sounds(-64859619).first(); sound != null; sound = (Projectile) entry.sounds(-945341782).next()) {
                sound.enqueue((byte) 114);
            }
        }
    }

    int getStartYValue() {
        // Start-corner y in local units.
        return this.startY * 1035630049;
    }

    /**
     * Wrapped instance form of the definition reload, used by refreshDefinition. It sets dirty
     * when the resolved main sound id differs from the one held before.
     */
    void applyDefinition(byte guard) {
        try {
            int previous = this.soundEffectId * -193794747;
            ProjectileDefinition def = ProjectileDefinition.transform(this.definition, 519219018);
            if (null != def) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }
                this.soundEffectId = def.soundId * -1278731617;
                this.currentValue = Coordinates.tilesToLocal(-433959721 * def.distance, (byte) 13) * 1309330339;
                this.startValue = Coordinates.tilesToLocal(1024075307 * def.innerDistance, (byte) 60) * 1837146083;
                this.minDelay = -917052495 * def.minDelay;
                this.maxDelay = def.maxDelay * -1858765253;
                this.backgroundSoundEffectIds = def.backgroundSoundIds;
                this.pathEasing = def.distanceEasing;
                this.exitEasing = def.fadeInEasing;
                this.flightTime = -1431446497 * def.fadeInDuration;
                this.easing = def.fadeOutEasing;
                this.duration = -1672803623 * def.fadeOutDuration;
                this.flightMode = def.mode;
            } else {
                this.soundEffectId = -2003869069;
                this.currentValue = 0;
                this.startValue = 0;
                this.minDelay = 0;
                this.maxDelay = 0;
                this.backgroundSoundEffectIds = null;
                this.pathEasing = ProjectileDefinition.defaultDistanceEasing;
                this.easing = ProjectileDefinition.defaultFadeOutEasing;
                this.duration = -777590436;
                this.exitEasing = ProjectileDefinition.defaultFadeInEasing;
                this.flightTime = -890305748;
                this.flightMode = FlightMode.defaultMode;
            }
            if (this.soundEffectId * -193794747 != previous) {
                this.dirty = true;
            }
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ai(" + ')');
        }
    }

    int getStartX(int guard) {
        try {
            // Start-corner x in local units.
            return -1070128071 * this.startX;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.az(" + ')');
        }
    }

    /**
     * Loads sound id id as the looping main stream at the given volume, as createStartSpotAnim
     * does. The update paths call it with volume 0 so the sound fades in from silence.
     */
    void setStartSpotAnim(int id, int volume, int guard) {
        try {
            // The file count for the id minus one picks the format: 0 is resampled to the output
            // rate, 1 is decoded, and any other value leaves the source without a main stream.
            int type = SoundIndex.fileCount(Archives.soundEffects, id, (byte) 44) - 1;
            ModelCache loaded = ModelCache.load(Archives.soundEffects, id, type);
            if (loaded != null) {
                if (guard == -453512179) {
                    throw new IllegalStateException();
                }
                Model2 raw;
                if (0 == type) {
                    if (guard == -453512179) {
                        throw new IllegalStateException();
                    }
                    raw = ModelCache.resample(loaded, ClientSettings.instance.sampleRate(2101453844));
                } else {
                    if (type != 1) {
                        return;
                    }
                    if (guard == -453512179) {
                        return;
                    }
                    raw = loaded.decode();
                }
                SpotAnimation stream = SpotAnimation.create(raw, 100, volume);
                if (stream == null) {
                    return;
                }
                stream.setLoopCount(-1);
                ClientState.soundMixer.addStream(stream);
                this.startSpotAnim = stream;
            }
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.aw(" + ')');
        }
    }

    int getStartXValue() {
        // Start-corner x in local units.
        return -1070128071 * this.startX;
    }

    /**
     * Corner of the covered rectangle at the start tile, in local units. The plane comes from
     * client.worldViews.topLevelView.
     */
    @Override
    public LocalPoint getMinPosition() {
        // Multiplies startX, startY and the top-level view's id by their read constants.
        return new LocalPoint(this.startX * -1070128071, this.startY * 1035630049, client.worldViews.topLevelView.id * 1556374901);
    }

    public String baseToString() {
        // Returns the parent class's description of this source.
        return super.toString();
    }

    @Override
    public void dispose() {
        // Only unlinks the source from its list; streams still held stay in the mixer.
        super.unlink();
    }

    /**
     * Builds the source from an owner id, level, tile position, orientation and definition. All
     * corners and distances end up in local units of 128 per tile.
     */
    Projectile(int owner, int level, int tileX, int tileY, int orientation, ProjectileDefinition definition) {
        this.ownerId = owner * -976660201;
        this.plane = level * -1215406511;
        // Shifting left by 7 multiplies by 128, so tileX 50 gives a local x of 6400.
        this.startX = (tileX << 7) * -2100196855;
        this.startY = (tileY << 7) * 1746177569;
        int sizeX = definition.sizeX * -1969198077;
        int sizeY = definition.sizeY * -729016067;
        // For orientations 1 and 3, width and depth swap. sizeX 2 and sizeY 3 at tile 10 with
        // orientation 1 give a far x of (10 + 3) << 7 = 1664.
        if (orientation == 1 || orientation == 3) {
            sizeX = definition.sizeY * -729016067;
            sizeY = definition.sizeX * -1969198077;
        }
        // + binds tighter than <<, so the sum of tile and size is shifted, not just the size.
        this.endX = (tileX + sizeX << 7) * 1584776011;
        this.endY = (tileY + sizeY << 7) * 136818733;
        this.soundEffectId = definition.soundId * 476209115 * 2003869069;
        // Distances are shifted here, whereas the reload methods convert them with
        // Coordinates.tilesToLocal.
        this.currentValue = (definition.distance * -433959721 << 7) * 1309330339;
        this.startValue = (definition.innerDistance * 1024075307 << 7) * 1837146083;
        this.minDelay = definition.minDelay * -407948971 * -898803475;
        this.maxDelay = definition.maxDelay * 966061631 * -383031035;
        this.backgroundSoundEffectIds = definition.backgroundSoundIds;
        // Only a definition with transforms is kept. The reload methods pass this field to
        // ProjectileDefinition.transform.
        if (definition.transforms != null) {
            this.definition = definition;
        } else {
            this.definition = null;
        }
        // The first delay is drawn between minDelay and maxDelay only when there are background
        // ids. Otherwise delay keeps Java's default of zero.
        if (this.backgroundSoundEffectIds != null) {
            this.delay = (this.minDelay * -2092776219 + (int) (Math.random() * (this.maxDelay * 910293965 - this.minDelay * -2092776219))) * -375062765;
        }
        this.pathEasing = definition.distanceEasing;
        this.exitEasing = definition.fadeInEasing;
        this.flightTime = definition.fadeInDuration * -4498017 * -1606422143;
        this.easing = definition.fadeOutEasing;
        this.duration = definition.fadeOutDuration * 921983269 * -131440987;
        // Together with the lines above, these fade settings match what the reload methods copy
        // when transform returns a definition.
        this.flightMode = definition.mode;
    }

    @Override
    public int getSoundEffectId() {
        // Interface accessor for the main sound id, read through its multiplier.
        return this.soundEffectId * -193794747;
    }

    public static String describeStatic(Projectile obj) {
        if (obj == null) {
            obj.getBackgroundSoundEffectIds();
        }
        // Returns the parent class's description of obj.
        return obj.toStringSuper();
    }

    /**
     * Rebuilds the minimap image for the top-level view's plane when that plane differs from the
     * last one drawn. It then records icon positions and invalidates the minimap cache. Nothing
     * happens while the plane stays the same.
     */
    static final void rebuildLights(short guard) {
        try {
            if (client.worldViews.topLevelView.plane * 267563645 != Minimap.lastPlane * -728953125) {
                if (guard >= 255) {
                    return;
                }
                // lastPlane is updated before drawing, so the rebuild runs once per change of
                // plane.
                Minimap.lastPlane = client.worldViews.topLevelView.plane * -2024953977;
                int level = client.worldViews.topLevelView.plane * 267563645;
                int[] pixels = Minimap.sprite.pixels;
                int length = pixels.length;
                // Every pixel is set to 1 before any tile is drawn.
                for (int i = 0; i < length; i++) {
                    pixels[i] = 1;
                }
                // Tiles 1 to 102 are drawn into a buffer 512 pixels wide. Each tile advances 4
                // pixels across and 2048 (four rows of 512) down, with rows flipped so a larger y
                // lands higher: y = 1 starts at 24628 + 102 * 2048 = 233524.
                for (int y = 1; y < 103; y++) {
                    int offset = 24628 + (103 - y) * 2048;
                    for (int x = 1; x < 103; x++) {
                        // A tile is drawn on its level only when both flag bits 0x10 and 0x08 are
                        // clear.
                        if ((client.worldViews.topLevelView.tileFlags[level][x][y] & 0x18) == 0) {
                            client.worldViews.topLevelView.scene.drawTile(pixels, offset, 512, level, x, y);
                        }
                        // Below level 3, a tile whose entry on the level above has bit 8 set is
                        // drawn again from that level, on top of the tile just drawn.
                        if (level < 3) {
                            if (guard >= 255) {
                                throw new IllegalStateException();
                            }
                            if (0 != (client.worldViews.topLevelView.tileFlags[1 + level][x][y] & 8)) {
                                client.worldViews.topLevelView.scene.drawTile(pixels, offset, 512, 1 + level, x, y);
                            }
                        }
                        offset += 4;
                    }
                }
                // Each colour channel is 238 plus a random whole number from -10 to 9, giving 228
                // to 247, packed as red << 16 plus green << 8 plus blue. For example, draws of 5,
                // 0 and 19 give channels 233, 228 and 247.
                int color = (238 + (int) (Math.random() * 20.0) - 10 << 16)
                        + (238 + (int) (Math.random() * 20.0) - 10 << 8) + (238 + (int) (Math.random() * 20.0) - 10);
                // shade carries only a red channel, drawn from the same 228 to 247 range.
                int shade = 238 + (int) (Math.random() * 20.0) - 10 << 16;
                // The pixels are committed before the per-tile pass draws on top of them through
                // drawMinimapTile, with the same flag rules as the first pass.
                Minimap.sprite.commit();
                for (int y = 1; y < 103; y++) {
                    for (int x = 1; x < 103; x++) {
                        if (0 == (client.worldViews.topLevelView.tileFlags[level][x][y] & 0x18)) {
                            ClientState.drawMinimapTile(level, x, y, color, shade, 1410218033);
                        }
                        if (level < 3) {
                            if (guard >= 255) {
                                throw new IllegalStateException();
                            }
                            if (0 != (client.worldViews.topLevelView.tileFlags[level + 1][x][y] & 8)) {
                                if (guard >= 255) {
                                    throw new IllegalStateException();
                                }
                                ClientState.drawMinimapTile(level + 1, x, y, color, shade, 1000323450);
                            }
                        }
                    }
                }
                // The icon list restarts from empty and is refilled from every tile of the 104 by
                // 104 grid, including the border rows that the drawing passes skip.
                Minimap.iconCount = 0;
                for (int x = 0; x < 104; x++) {
                    for (int y = 0; y < 104; y++) {
                        if (guard >= 255) {
                            return;
                        }
                        // A nonzero object tag leads to the object's map icon id. Ids below zero
                        // have no icon, and map elements that are not visible are skipped.
                        long tag = client.worldViews.topLevelView.scene.objectTag(267563645 * client.worldViews.topLevelView.plane, x, y);
                        if (0L != tag) {
                            if (guard >= 255) {
                                throw new IllegalStateException();
                            }
                            int iconId = ObjectDefinitionLoader.load(Tags.objectId(tag), 154228661).mapIconId * -610747083;
                            if (iconId >= 0) {
                                if (guard >= 255) {
                                    throw new IllegalStateException();
                                }
                                if (!MapElementDefinition.lookup(iconId).visible) {
                                    if (guard >= 255) {
                                        return;
                                    }
                                } else {
                                    // Icon, x and y share one index, so the three arrays stay
                                    // aligned entry by entry.
                                    Minimap.icons[Minimap.iconCount * -357565655] = MapElementDefinition.lookup(iconId).resolveIcon(false, 475389597);
                                    Minimap.iconX[-357565655 * Minimap.iconCount] = x;
                                    Minimap.iconY[-357565655 * Minimap.iconCount] = y;
                                    Minimap.iconCount += 1059377433;
                                }
                            }
                        }
                    }
                }
                // Invalidating the cache lets the minimap pick up the redrawn image and icons.
                MinimapCache.instance.invalidate(2121400821);
            }
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ab(" + ')');
        }
    }

    /**
     * Returns true when bit 21 of value is set: 0x200000 (2097152) gives true and 0x100000 gives
     * false.
     */
    public static boolean hasFlag(int value, int guard) {
        try {
            boolean set;
            if (0 != (value >> 21 & 1)) {
                if (guard >= 548611423) {
                    throw new IllegalStateException();
                }
                set = true;
            } else {
                set = false;
            }
            return set;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.af(" + ')');
        }
    }

    @Override
    public int[] getBackgroundSoundEffectIds() {
        return this.backgroundSoundEffectIds;
    }

    /**
     * Static copy of retargetEndSpot for obj. It does nothing when obj holds no background stream
     * or the target is unchanged.
     */
    public static void retargetEndSpotStatic(Projectile obj, int target, int fadeTime, EasingType easing) {
        if (obj.endSpotAnim != null && obj.endSpotAnim.targetVolume != target) {
            obj.endSpotAnim.startVolume = obj.endSpotAnim.getVolume();
            obj.endSpotAnim.fadeStartTime = Clock.now(178742348);
            int distance = Math.abs(obj.endSpotAnim.startVolume - target);
            int volume = ClientSettings.instance.ambientVolume((byte) 1);
            int scaledTime;
            if (distance >= volume) {
                scaledTime = fadeTime;
            } else {
                scaledTime = (int) ((float) distance / volume * fadeTime);
            }
            obj.endSpotAnim.fadeDuration = scaledTime;
            obj.endSpotAnim.targetVolume = target;
            obj.endSpotAnim.fadeEasing = easing;
        }
    }

    /**
     * Instance form of update, with the same dirty handling, audibility checks, target formula and
     * background countdown.
     */
    void updateStartTargetAlt(MapView view, int level, int x, int y, int cycles, int guard) {
        try {
            int volume = ClientSettings.instance.ambientVolume((byte) 1);
            if (this.dirty) {
                if (guard <= -930442024) {
                    throw new IllegalStateException();
                }
                this.fadeStartSpotAnim(0, this.duration * -735160019, this.easing, 1898363635);
                this.fadeEndSpotAnim(0, -735160019 * this.duration, this.easing, (byte) 5);
                this.updateStartSpotVolume((byte) 8);
                this.updateEndSpotVolume(-1609665521);
                if (SoundLevel.volumeOf(this.startSpotAnim, (byte) -127) == 0) {
                    if (guard <= -930442024) {
                        throw new IllegalStateException();
                    }
                    if (SoundLevel.volumeOf(this.endSpotAnim, (byte) -126) == 0) {
                        if (guard <= -930442024) {
                            throw new IllegalStateException();
                        }
                        this.stopStartSpotAnim((byte) 14);
                        this.stopEndSpotAnim(351244361);
                        this.dirty = false;
                    }
                }
                return;
            }
            if (-1 == this.soundEffectId * -193794747) {
                if (guard <= -930442024) {
                    throw new IllegalStateException();
                }
                if (this.backgroundSoundEffectIds == null) {
                    if (guard <= -930442024) {
                        throw new IllegalStateException();
                    }
                    return;
                }
            }
            MapView ownerView = client.worldViews.getEntity(this.ownerId * 1660513959, (byte) 38);
            if (0 != volume) {
                if (guard <= -930442024) {
                    return;
                }
                int soundPlane = this.plane * 1983883953;
                FlightMode mode = this.flightMode;
                int sameView;
                if (view == ownerView) {
                    if (guard <= -930442024) {
                        return;
                    }
                    sameView = 1;
                } else {
                    sameView = 0;
                }
                int audible;
                check: {
                    if (sameView != 0) {
                        if (guard <= -930442024) {
                            throw new IllegalStateException();
                        }
                        if (soundPlane != level) {
                            if (guard <= -930442024) {
                                throw new IllegalStateException();
                            }
                            audible = 0;
                            break check;
                        }
                    } else {
                        if (view != null && view.planeInfo.getValue(-1617905895) != level) {
                            if (guard <= -930442024) {
                                throw new IllegalStateException();
                            }
                            audible = 0;
                            break check;
                        }
                        if (null != ownerView) {
                            if (guard <= -930442024) {
                                return;
                            }
                            if (ownerView.planeInfo.getValue(-1191651618) != soundPlane) {
                                if (guard <= -930442024) {
                                    return;
                                }
                                audible = 0;
                                break check;
                            }
                        }
                        int viewId = view == null ? level : view.getId((byte) 10);
                        int ownerViewId;
                        if (ownerView == null) {
                            if (guard <= -930442024) {
                                throw new IllegalStateException();
                            }
                            ownerViewId = soundPlane;
                        } else {
                            ownerViewId = ownerView.getId((byte) 10);
                        }
                        if (viewId != ownerViewId) {
                            if (guard <= -930442024) {
                                throw new IllegalStateException();
                            }
                            audible = 0;
                            break check;
                        }
                    }
                    switch (-1836701467 * mode.id) {
                        case 0:
                            audible = 1;
                            break;
                        case 1:
                            audible = sameView;
                            break;
                        case 2: {
                            int matches;
                            if (ownerView != view) {
                                if (guard <= -930442024) {
                                    return;
                                }
                                if (ownerView != null) {
                                    matches = 0;
                                } else {
                                    if (guard <= -930442024) {
                                        throw new IllegalStateException();
                                    }
                                    matches = 1;
                                }
                            } else {
                                matches = 1;
                            }
                            audible = matches;
                            break;
                        }
                        default:
                            audible = 0;
                            break;
                    }
                }
                if (audible != 0) {
                    if (guard <= -930442024) {
                        throw new IllegalStateException();
                    }
                    this.updateStartSpotVolume((byte) 118);
                    this.updateEndSpotVolume(-1717067113);
                    int distance = SoundGeometry.distanceTo(x, y, this, (byte) -56);
                    double factor;
                    if (this.startValue * -542007861 < 1290125323 * this.currentValue) {
                        if (guard <= -930442024) {
                            return;
                        }
                        factor = EasingMath.progress(this.currentValue * 1290125323 - distance,
                                1290125323 * this.currentValue - this.startValue * -542007861, this.pathEasing, 132302505);
                    } else {
                        factor = 1.0;
                    }
                    int target = (int) (volume * factor);
                    int startLevel = SoundLevel.volumeOf(this.startSpotAnim, (byte) -117);
                    int endLevel = SoundLevel.volumeOf(this.endSpotAnim, (byte) -83);
                    if (startLevel < target) {
                        if (guard <= -930442024) {
                            return;
                        }
                        this.fadeStartSpotAnim(target, this.flightTime * 422727297, this.exitEasing, 1882322236);
                    } else if (startLevel > target) {
                        if (guard <= -930442024) {
                            throw new IllegalStateException();
                        }
                        this.fadeStartSpotAnim(target, -735160019 * this.duration, this.easing, 1883748036);
                    }
                    if (endLevel < target) {
                        if (guard <= -930442024) {
                            throw new IllegalStateException();
                        }
                        this.fadeEndSpotAnim(target, 422727297 * this.flightTime, this.exitEasing, (byte) 5);
                    } else if (endLevel > target) {
                        if (guard <= -930442024) {
                            return;
                        }
                        this.fadeEndSpotAnim(target, -735160019 * this.duration, this.easing, (byte) 5);
                    }
                    if (null != this.startSpotAnim) {
                        this.updateStartSpotVolume((byte) 31);
                    } else if (this.soundEffectId * -193794747 >= 0) {
                        if (guard <= -930442024) {
                            return;
                        }
                        if (target > 0) {
                            if (guard <= -930442024) {
                                throw new IllegalStateException();
                            }
                            this.setStartSpotAnim(-193794747 * this.soundEffectId, 0, 2091568615);
                        }
                    }
                    if (null != this.endSpotAnim) {
                        if (guard <= -930442024) {
                            throw new IllegalStateException();
                        }
                        this.updateEndSpotVolume(-119521503);
                    } else if (null != this.backgroundSoundEffectIds) {
                        if (guard <= -930442024) {
                            return;
                        }
                        if ((this.delay -= -375062765 * cycles) * -1273978085 <= 0) {
                            if (guard <= -930442024) {
                                throw new IllegalStateException();
                            }
                            if (target > 0) {
                                if (guard <= -930442024) {
                                    throw new IllegalStateException();
                                }
                                setRandomEndSpot(this, this.backgroundSoundEffectIds, target, (byte) 30);
                                this.fadeEndSpotAnim(target, 422727297 * this.flightTime, this.exitEasing, (byte) 5);
                                this.updateEndSpotVolume(193816946);
                            }
                        }
                    }
                    return;
                }
            }
            this.fadeStartSpotAnim(0, 150, defaultEasing, 1847548905);
            this.fadeEndSpotAnim(0, 150, defaultEasing, (byte) 5);
            this.updateStartSpotVolume((byte) 31);
            this.updateEndSpotVolume(-1466811559);
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ah(" + ')');
        }
    }

    /**
     * Pushes obj onto the shared projectileQueue.
     */
    public static void applyDefinitionStaticAlt(Projectile obj) {
        if (obj == null) {
            obj.getStartValue();
        }
        projectileQueue.push(obj);
    }

    /**
     * Like pickRandomEndSpotAnim, but stores the one-shot stream as the main stream and redraws
     * the delay. A main stream already held is replaced without being removed from the mixer, so
     * stopStartSpotAnim has to run first when one exists.
     */
    void setRandomStartSpot(int[] spotIds, int volume, byte guard) {
        try {
            int id = spotIds[(int) (Math.random() * spotIds.length)];
            int type = SoundIndex.fileCount(Archives.soundEffects, id, (byte) 13) - 1;
            ModelCache loaded = ModelCache.load(Archives.soundEffects, id, type);
            if (loaded != null) {
                Model2 raw;
                if (type == 0) {
                    if (guard == 1) {
                        return;
                    }
                    raw = ModelCache.resample(loaded, ClientSettings.instance.sampleRate(1130523161));
                } else {
                    if (1 != type) {
                        return;
                    }
                    raw = loaded.decode();
                }
                SpotAnimation stream = SpotAnimation.create(raw, 100, volume);
                if (stream == null) {
                    if (guard == 1) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                stream.setLoopCount(0);
                ClientState.soundMixer.addStream(stream);
                stream.start();
                this.startSpotAnim = stream;
                int low = -2092776219 * this.minDelay;
                int high = 910293965 * this.maxDelay;
                this.delay = -375062765 * (low + (int) (Math.random() * (high - low)));
            }
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ab(" + ')');
        }
    }

    int getEndXValue(int guard) {
        try {
            // Far-corner x in local units.
            return this.endX * -1789251997;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.an(" + ')');
        }
    }

    int getSpawnXValue(byte guard) {
        try {
            // Start-corner x in local units, the same value that getStartX returns.
            return this.startX * -1070128071;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.ak(" + ')');
        }
    }

    int getMinDelay(byte guard) {
        try {
            // Lower bound of the background delay, read through its multiplier.
            return -2092776219 * this.minDelay;
        } catch (RuntimeException re) {
            throw ExceptionWrapper.wrap(re, "cd.am(" + ')');
        }
    }

    private String toStringSuper() {
        // Gives the static describe helpers access to the parent's description.
        return super.toString();
    }
}
